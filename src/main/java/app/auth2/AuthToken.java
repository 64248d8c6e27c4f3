package app.auth2;

import com.google.gson.annotations.SerializedName;

/** The session token as v1 request bodies carry it: {"SessionId": token}. */
public class AuthToken {

	@SerializedName("SessionId")
	private String sessionId;

	public AuthToken(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
