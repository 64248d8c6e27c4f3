/*
 * Contract for the fragment that shows deposit details. It receives the selected account, the
 * entered details and a review screen, along with the results of the validate and submit calls as
 * error-info objects.
 */
package app.deposit.capture;

import android.widget.ScrollView;

import java.util.Map;

import app.errorinfo.DepositErrorInfo;
import app.errorinfo.RetryErrorInfo;
import app.request.TokenRequestFactory;

/**
 * View interface for the fragment with deposit information
 */
public interface DepositSubmitView {

    void showSelectedAccount(TokenRequestFactory factory, String accountName);

    void showDepositDetails(Map<String, Object> args);

    void showDepositError(String errorMessage, String tag, String fieldTag, int errorCode);

    void showReviewScreen();

    void setSubmitEnabled(boolean isEnabled);

    void clearForm();
    void handleOnValidateDepositEvent(RetryErrorInfo errorInfo);

    void handleOnSubmitDepositEvent(DepositErrorInfo errorInfo);

    void resetState();
    void handleNewDepositItemClick(int position);

    void submitDeposit();
    void showCancelConfirmation();
    /**
     * The scroll helpers take the ScrollView to move as an argument instead of holding one.
     */
    void scrollToTop(ScrollView scrollView);

    void scrollToBottom(ScrollView scrollView);
}
