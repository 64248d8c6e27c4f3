package app.deposit.capture;

import app.strings.ConfigEntry;

/**
 * Callback for confirmed or cancelled deposits
 */
public interface DepositConfirmListener {

    void onDepositConfirmed(ConfigEntry depositData);
    void onDepositCancelled();
    void setConfirmEnabled(boolean isEnabled);
}
