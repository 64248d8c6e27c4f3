/*
 * Callbacks for alert loading, refreshing and delivery of a key-value data map.
 */
package app.listener;

import java.util.Map;

public interface ResultCallback {
    void loadAlerts();
    void refresh();
    void onData(Map<String, Object> data);
}
