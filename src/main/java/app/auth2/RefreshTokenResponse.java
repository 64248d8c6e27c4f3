package app.auth2;

import model.ErrorResult;
import z1.Alias;

public class RefreshTokenResponse extends ErrorResult {

	@Alias("RefreshToken")
	private String refreshToken;

	@Alias("UtcExpiry")
	private String utcExpiry;

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getUtcExpiry() {
		return utcExpiry;
	}
}
