/*
 * Places a push registration description under the AlertSubscription key, next to an AuthToken
 * made from the session id.
 */
package app.alerts;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;

public class PushSubscriptionRequest {

	@SerializedName("AlertSubscription")
    private PushDeregistrationRequest pushSubscription;
	@SerializedName("AuthToken") private AuthToken authTokenWithSessionId;

    public PushSubscriptionRequest(PushDeregistrationRequest subscription, String sessionId) {
    	this.pushSubscription = subscription;
    	this.authTokenWithSessionId = new AuthToken(sessionId);
    }

}
