package app.fingerprint;

import org.json.JSONObject;

import app.alerts.request.AuthenticatedRequestBuilder;
import app.strings.ConfigEntry;

public interface LoginView {

    /**
     * Handles fingerprint setup when no fingerprint is enrolled.
     */
    void handleUnenrolledFingerprintSetup();

    /**
     * Handles fingerprint setup when a fingerprint is enrolled.
     */
    void handleEnrolledFingerprintSetup();

    /**
     * Shows the divider
     */
    void showDivider();

    /**
     * Handles a JSON response
     */
    void handleJsonResponse(JSONObject object);

    /**
     * Prompts the user for confirmation
     * @param message message shown to the user
     * @param request request to send once confirmed
     */
    void showPrompt(String message, AuthenticatedRequestBuilder request);

    /**
     * Prompts the user to retry
     */
    void showRetryPrompt();

    /**
     * Shows the dialog for the given entry
     */
    void showDialogResult(ConfigEntry entry);

    /**
     * Shows the retry view
     */
    void showRetry();

    /**
     * Shows success
     */
    void showSuccess();

    /**
     * Shows basic message
     */
    void showMessage(String message);

    /**
     * Shows loading spinner
     */
    void showLoading();

    /**
     * Hides the loading spinner
     */
    void hideProgress();

    /**
     * Clears shown messages
     */
    void clearMessages();
}
