package app.alerts;

import app.auth2.AuthToken;
import z1.Alias;
import model.JsonEntity;

public class AuthenticatedSubscriptionRequest extends JsonEntity {

	@Alias("AuthToken") private AuthToken authToken;

	public AuthenticatedSubscriptionRequest(String sessionId) {
		this.authToken = new AuthToken(sessionId);
	}

}
