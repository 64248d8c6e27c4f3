/*
 * Describes the user that comes with a token: device token, registration flag, name, free-form
 * string properties and registration terms, all read from PascalCase JSON keys.
 */
package app.auth2;

import java.util.Collections;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

	@SerializedName("DeviceToken")
	private String mDeviceToken;

	/**
	 * This is a primitive, so a missing IsRegistered key leaves it false.
	 */
	@SerializedName("IsRegistered")
	private boolean mIsRegistered;

	@SerializedName("Name")
	private String mName;

	@SerializedName("Properties")
	private Map<String, String> mProperties;

	@SerializedName("RegistrationTerms")
	private TermsInfo mRegistrationTerms;

	public String getDeviceToken() {
		return mDeviceToken;
	}

	public boolean getIsRegistered() {
		return mIsRegistered;
	}

	public Map<String, String> getProperties() {
		// Never returns null. A missing Properties key yields an immutable empty map, while a
		// present map comes back as the same instance, not a copy.
		return mProperties == null ? Collections.<String, String>emptyMap() : mProperties;
	}

	public TermsInfo getRegistrationTerms() {
		return mRegistrationTerms;
	}
}
