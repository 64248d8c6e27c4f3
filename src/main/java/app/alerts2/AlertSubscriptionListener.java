package app.alerts2;

import app.crypto.NavigationController;

import org.json.JSONObject;

public interface AlertSubscriptionListener extends NavigationController.BackInterceptor {

    void onAlertInfoLoaded();
    void onSubscriptionSaved();
    void onSubscriptionResponse(JSONObject response);
    void onSubscriptionSent();
    void handleGetAlertInfoFailure();
    void onAlertTypesReverted();
}
