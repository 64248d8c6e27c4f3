package app.auth2;

import com.google.gson.annotations.SerializedName;

/** Body of the remembered-user call. */
public class Binder2 {

	@SerializedName("DeviceToken")
	private String deviceToken;

	public Binder2(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
