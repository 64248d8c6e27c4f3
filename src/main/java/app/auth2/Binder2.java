package app.auth2;

import z1.Alias;

/** Body of the remembered-user call. */
public class Binder2 {

	@Alias("DeviceToken")
	private String deviceToken;

	public Binder2(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
