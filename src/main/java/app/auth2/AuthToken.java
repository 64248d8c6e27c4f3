package app.auth2;

import z1.Alias;

/** The session token as v1 request bodies carry it: {"SessionId": token}. */
public class AuthToken {

	@Alias("SessionId")
	private String sessionId;

	public AuthToken(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
