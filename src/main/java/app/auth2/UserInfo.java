package app.auth2;

import java.util.Collections;
import java.util.Map;

import z1.Alias;

public class UserInfo {

	@Alias("DeviceToken")
	private String mDeviceToken;

	@Alias("IsRegistered")
	private boolean mIsRegistered;

	@Alias("Name")
	private String mName;

	@Alias("Properties")
	private Map<String, String> mProperties;

	@Alias("RegistrationTerms")
	private TermsInfo mRegistrationTerms;

	public String getDeviceToken() {
		return mDeviceToken;
	}

	public boolean getIsRegistered() {
		return mIsRegistered;
	}

	public Map<String, String> getProperties() {
		return mProperties == null ? Collections.<String, String>emptyMap() : mProperties;
	}

	public TermsInfo getRegistrationTerms() {
		return mRegistrationTerms;
	}
}
