/*
 * Session callbacks that deliver an updated username and password, raw JSON, and the loaded
 * alerts.
 */
package app.listener;

import java.util.List;

import org.json.JSONObject;

import alerts2.Alert;

public interface SessionListener {
    void onCredentialsUpdated(String username, String password);
    void onJsonReceived(JSONObject jsonObject);
    void onItemsLoaded(List<Alert> list);
}
