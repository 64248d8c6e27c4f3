/*
 * UI-state callbacks for the subscription service. They show endpoint lists, errors as config
 * entries, loading indicators, credentials and messages, and open a selection for a condition
 * field.
 */
package app.listener;

import java.util.List;

import alerts2.AlertSubscription;
import alerts2.ConditionField;
import app.strings.ConfigEntry;

public interface ServiceStateListener {
    void showEndpoints(List<AlertSubscription> list);

    void onClear();

    void onRefresh();

    void showErrorDialog(ConfigEntry configEntry);

    void setLoading(boolean state);

    void showLoading();

    /**
     * Passes the account id and password, plus whether authentication goes by SMS.
     */
    void showCredentials(String accountId, String password, boolean isSmsAuthentication);

    void onMessage(String message);

    void onStart2();

    void hideLoading();

    void hideDeleteAll();

    void onRetry();

    void onReset();

    void setEnabled(boolean enabled);

    void showSelection(ConditionField conditionField, String selectionType);
}
