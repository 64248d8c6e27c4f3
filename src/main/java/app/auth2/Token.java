package app.auth2;

import com.google.gson.annotations.SerializedName;

/** Body of calls that carry only the session token. */
public class Token {

	@SerializedName("AuthToken")
	private AuthToken authToken;

	public Token(String sessionId) {
		this.authToken = new AuthToken(sessionId);
	}
}
