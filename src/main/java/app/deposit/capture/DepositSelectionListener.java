package app.deposit.capture;

import app.deposit.DepositSummary;
import app.errorinfo.SearchDepositsErrorInfo;

/**
 * Callback for deposit search and selection events.
 */
public interface DepositSelectionListener {

    void handleOnSearchDepositsEvent(SearchDepositsErrorInfo errorInfo);
    void handleDepositSelection(DepositSummary depositSummary);
}
