/*
 * JSON request body that carries only an AuthToken built from the session id, for authenticated
 * calls without other payload.
 */
package app.alerts;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

public class AuthenticatedSubscriptionRequest extends JsonEntity {

	@SerializedName("AuthToken") private AuthToken authToken;

	public AuthenticatedSubscriptionRequest(String sessionId) {
		this.authToken = new AuthToken(sessionId);
	}

}
