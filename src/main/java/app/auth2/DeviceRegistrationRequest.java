/*
 * Carries a device name and fingerprint as a JSON body whose fields Gson names AuthToken,
 * DeviceName and Fingerprint.
 */
package app.auth2;

import model.JsonEntity;
import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationRequest extends JsonEntity {

	/**
	 * Each request gets a fresh TenantAuthToken here; the constructor never sets it.
	 */
	@SerializedName("AuthToken")
	private TenantAuthToken authTokenWithTenantCode = new TenantAuthToken();

	@SerializedName("DeviceName")
	private String deviceName;

	@SerializedName("Fingerprint")
	private String fingerprint;

	public DeviceRegistrationRequest(String deviceName, String fingerprint) {
		this.deviceName = deviceName;
		this.fingerprint = fingerprint;
	}
}
