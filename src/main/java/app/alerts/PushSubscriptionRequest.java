package app.alerts;

import app.auth2.AuthToken;
import z1.Alias;

public class PushSubscriptionRequest {

	@Alias("AlertSubscription")
    private PushDeregistrationRequest pushSubscription;
	@Alias("AuthToken") private AuthToken authTokenWithSessionId;

    public PushSubscriptionRequest(PushDeregistrationRequest subscription, String sessionId) {
    	this.pushSubscription = subscription;
    	this.authTokenWithSessionId = new AuthToken(sessionId);
    }

}
