/*
 * Read-only view of a transfer template: its identity, its amount limits and defaults, and the
 * accounts it fixes or lets the user change.
 */
package app.transfer;

import api.accounts.Account;

public interface TransferTemplate2 {
    Double getAmount();

    Boolean getCanChangeFromAccount();

    Boolean getCanChangeToAccount();

    Double getDefaultAmount();

    Account getFromAccount();

    String getId();

    Double getMaxAmount();

    Double getMinAmount();

    String getName();

    Double getStepAmount();

    String getTitle();

    Account getToAccount();
}
