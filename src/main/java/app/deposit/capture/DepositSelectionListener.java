package app.deposit.capture;

import app.deposit.DepositSummary;
import app.errorinfo.DatedDepositListErrorInfo;

/**
 * Callback for deposit search and selection events.
 */
public interface DepositSelectionListener {

    void handleOnSearchDepositsEvent(DatedDepositListErrorInfo errorInfo);
    void handleDepositSelection(DepositSummary depositSummary);
}
