/*
 * Callbacks the accounts presenter drives: progress, error, raw failure response, resolved result
 * and delivered accounts.
 */
package app.callback;

import api.accounts.Account;
import api.accounts.AccountListResponse;
import app.strings.ConfigEntry;

public interface AccountsView {

    void hideProgress();

    void showError();

    void showFailure(AccountListResponse errorBean);

    void showResult(ConfigEntry dataBean, boolean isSingle);

    void deliver(Account account);
}
