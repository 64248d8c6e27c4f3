package app.listener;

import java.util.List;

import org.json.JSONObject;

import alerts2.Alert;
import api.accounts.Account;

public interface ConnectionListener {
    void onNamesLoaded(List<String> list);
    void onAlertAccount(Alert alert, Account account);
    void onAccounts(List<Account> list);
    void onEndpointReady(String endpoint, String token);
    void onJsonReceived(JSONObject data);
}
