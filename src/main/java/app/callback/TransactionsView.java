/*
 * Callbacks the transactions presenter drives: loading state, locally built or resolved data, a
 * raw error response, and a transaction failure.
 */
package app.callback;

import api.accounts.PaymentTransaction;
import api.accounts.TransactionResponse;
import app.strings.ConfigEntry;

public interface TransactionsView {

    void showLoading();

    void hideLoading();

    void showData(ConfigEntry dataBean);

    void showError(TransactionResponse errorBean);

    void showResult(ConfigEntry accountInfo, boolean isSingle);

    void showFailure(PaymentTransaction transaction);
}
