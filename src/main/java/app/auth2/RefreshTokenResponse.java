/*
 * Reads a refresh token and its expiry from the RefreshToken and UtcExpiry JSON fields. Both stay
 * unparsed strings, and the class extends ErrorResult.
 */
package app.auth2;

import model.ErrorResult;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse extends ErrorResult {

	@SerializedName("RefreshToken")
	private String refreshToken;

	@SerializedName("UtcExpiry")
	private String utcExpiry;

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getUtcExpiry() {
		return utcExpiry;
	}
}
