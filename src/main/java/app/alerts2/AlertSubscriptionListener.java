/*
 * Callbacks through which the alert subscription controller reports loads, saves, responses,
 * sends, failures and reverts to its host.
 */
package app.alerts2;

import app.crypto.ConnectionMode;

import org.json.JSONObject;

public interface AlertSubscriptionListener extends ConnectionMode.BackInterceptor {

    void onAlertInfoLoaded();
    void onSubscriptionSaved();
    void onSubscriptionResponse(JSONObject response);
    void onSubscriptionSent();
    void handleGetAlertInfoFailure();
    void onAlertTypesReverted();
}
