package app.auth2;

import z1.Alias;

/** Body of calls that carry only the session token. */
public class Token {

	@Alias("AuthToken")
	private AuthToken authToken;

	public Token(String sessionId) {
		this.authToken = new AuthToken(sessionId);
	}
}
