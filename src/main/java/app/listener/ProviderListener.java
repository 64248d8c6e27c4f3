/*
 * Reports an alert category load: its start and finish, the category list on success, or a config
 * entry on failure.
 */
package app.listener;

import java.util.List;

import alerts2.AlertCategory;
import app.strings.ConfigEntry;

public interface ProviderListener {
    void onSuccess(List<AlertCategory> list);
    void onLoadFailed(ConfigEntry config);
    void onLoadStarted();
    void onLoadFinished();
}
