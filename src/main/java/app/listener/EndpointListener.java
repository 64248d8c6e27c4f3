/*
 * Callbacks around alert subscriptions. Create, update and delete each hand over a different
 * request factory type. The other methods report busy state, visibility, errors, connection and
 * raw data.
 */
package app.listener;

import java.util.Map;

import alerts2.AlertSubscription;
import requests.LogoutRequestFactory;
import requests.TransferRequestFactory;
import requests.UserRequestFactory;

public interface EndpointListener {
    void onUpdateSubscription(TransferRequestFactory factory);
    void onDeleteSubscription(LogoutRequestFactory factory);
    void setBusy(boolean busy);
    void start();
    void onError(String message);
    void onConnected();
    void bind2(Map<String, Object> data);
    /**
     * Receives the chosen subscription, whether it is active, and the REST endpoint string to use.
     */
    void handleEndpointSelection(AlertSubscription subscription, boolean isActive, String restApiEndpoint);
    void setVisible(boolean visible);
    void onCreateSubscription(UserRequestFactory factory);
    void load();
}
