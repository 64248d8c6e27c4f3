/*
 * Callbacks for connection events, which deliver account names or objects, an alert paired with a
 * changed account, an endpoint with its token, and raw JSON.
 */
package app.listener;

import java.util.List;

import org.json.JSONObject;

import alerts2.Alert;
import api.accounts.Account;

public interface ConnectionListener {
    void showAccounts(List<String> list);
    void onAccountChanged(Alert alert, Account account);
    void onAccountsUpdated(List<Account> list);
    void onEndpointReady(String endpoint, String token);
    void onJsonReceived(JSONObject data);
}
