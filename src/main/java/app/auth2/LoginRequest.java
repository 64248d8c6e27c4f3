package app.auth2;

import com.google.gson.annotations.SerializedName;

/** Body of POST /v2/token (OAuth-style grant). */
public class LoginRequest {

	public enum GrantType {
		PASSWORD("password"), DEVICE_TOKEN("device_token"), REFRESH_TOKEN("refresh_token");

		public final String value;

		GrantType(String value) {
			this.value = value;
		}
	}

	@SerializedName("grant_type")
	private String grantType;
	@SerializedName("username")
	private String username;
	@SerializedName("password")
	private String password;
	@SerializedName("device_token")
	private String deviceToken;
	@SerializedName("refresh_token")
	private String refreshToken;

	public static class Builder {
		private final LoginRequest request = new LoginRequest();

		public Builder setUsername(String username) {
			request.username = username;
			return this;
		}

		public Builder setPassword(String password) {
			request.password = password;
			return this;
		}

		public Builder setDeviceToken(String deviceToken) {
			request.deviceToken = deviceToken;
			return this;
		}

		public Builder setRefreshToken(String refreshToken) {
			request.refreshToken = refreshToken;
			return this;
		}

		public Builder setGrantType(GrantType grantType) {
			request.grantType = grantType.value;
			return this;
		}

		public LoginRequest build() {
			return request;
		}
	}
}
