package app.listener;

import java.util.Map;

import alerts2.AlertSubscription;
import requests.LogoutRequestFactory;
import requests.TransferRequestFactory;
import requests.UserRequestFactory;

public interface EndpointListener {
    void onTransferRequest(TransferRequestFactory factory);
    void onLogoutRequest(LogoutRequestFactory factory);
    void setBusy(boolean busy);
    void onDisconnect();
    void onError(String message);
    void onConnected();
    void onData(Map<String, Object> data);
    void handleEndpointSelection(AlertSubscription subscription, boolean isActive, String restApiEndpoint);
    void setVisible(boolean visible);
    void onUserRequest(UserRequestFactory factory);
    void onClose();
}
