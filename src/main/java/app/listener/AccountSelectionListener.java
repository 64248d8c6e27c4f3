/*
 * Callbacks an implementer receives for account work: alert loading, refreshes, raw data maps, a
 * chosen account and account lists.
 */
package app.listener;

import java.util.List;
import java.util.Map;

import api.accounts.Account;

public interface AccountSelectionListener {
    void loadAlerts();
    void refresh();
    void onData(Map<String, Object> data);
    void handleAccountSelection(Account account);
    void handleAccounts(List<Account> list);
    void loadAccountsIfNeeded();
}
