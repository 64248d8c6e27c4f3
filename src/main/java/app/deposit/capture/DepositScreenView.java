/*
 * Contract for the deposit flow screen. Callers use these methods to drive its summary, item list,
 * submit and capture controls, loading spinner, alerts, dialogs and back navigation.
 */
package app.deposit.capture;

import android.widget.ScrollView;

import api.accounts.AccountListResponse;
import app.deposit.DepositRecord;
import app.strings.ConfigEntry;

/**
 * View contract for deposit flow screens.
 */
public interface DepositScreenView {
    void showDepositSummary(AccountListResponse response);
    void showDepositItem(DepositRecord depositRecord);
    void clearDepositItems();
    /**
     * Whether submit is enabled and whether it is visible are set by separate calls, so a button
     * can be shown while it is disabled.
     */
    void setSubmitEnabled(boolean isEnabled);
    void setCaptureEnabled(boolean isEnabled);
    void setSubmitVisible(boolean isVisible);
    void navigateBack();
    void resetForm();
    void handleLoadingSpinner(boolean isLoading);
    void showAlert(String alertMessage, String alertTitle);
    void showError2(String errorMessage); 
    void showMessageDialog(ScrollView scrollView, String title, String message, String tag);
    void showConfirmDialog(ScrollView scrollView, String title, String message, String tag);
    void showDepositResult(ConfigEntry configEntry);
    void handleNewDepositItemClick(DepositRecord deposit, int selectedPosition);
}
