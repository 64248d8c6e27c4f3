/*
 * Builds the Gson body that subscribes a device to alert types. Each requested id becomes a bare
 * AlertType, and all of them go into one SubscriptionRequestEntry with the push details. The
 * session id is wrapped in an AuthToken.
 */
package app.alerts;

import java.util.ArrayList;
import java.util.List;

import app.auth2.AuthToken;
import com.google.gson.annotations.SerializedName;

public class AlertSubscriptionsRequest {

    @SerializedName("AlertSubscriptionRequests") private List<SubscriptionRequestEntry> alertsSubscriptions;
	@SerializedName("AuthToken") private AuthToken authTokenWithSessionId;

    public AlertSubscriptionsRequest(String pushToken, String pushAppId,
        String pushChannel, String pushProvider, List<Integer> alertTypeIds, boolean transferToken,
        String sessionId) {
        List<AlertType> alertTypes = new ArrayList<>();
        // Only the id is set on each AlertType, so its externalReference stays null.
        for (Integer n : alertTypeIds) { alertTypes.add(new AlertType(n)); }
        // The list always holds exactly one entry.
        this.alertsSubscriptions = new ArrayList<>();
        this.alertsSubscriptions.add(new SubscriptionRequestEntry(pushToken, pushAppId,
                    pushChannel, pushProvider, alertTypes, transferToken));
    	this.authTokenWithSessionId = new AuthToken(sessionId);
    }

}
