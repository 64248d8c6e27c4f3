package app.auth2;

import model.JsonEntity;
import z1.Alias;

public class DeviceRegistrationRequest extends JsonEntity {

	@Alias("AuthToken")
	private TenantAuthToken authTokenWithTenantCode = new TenantAuthToken();

	@Alias("DeviceName")
	private String deviceName;

	@Alias("Fingerprint")
	private String fingerprint;

	public DeviceRegistrationRequest(String deviceName, String fingerprint) {
		this.deviceName = deviceName;
		this.fingerprint = fingerprint;
	}
}
