/*
 * Declares what a login screen must support: progress, result and error display, auth and
 * confirmation dialogs, clearing fields, toggling fingerprint, starting and stopping
 * authentication, and lifecycle hooks, with attachPresenter linking a FingerprintResultListener.
 */
package app.fingerprint;

import app.alerts.request.AlertTypeRequestBuilder;
import app.alerts.request.AuthenticatedRequestBuilder;

public interface LoginFragmentView {

    void showResult(AlertTypeRequestBuilder alertTypeRequestBuilder);

    void showLoading();

    void onCancelled();

    void stopAuthentication();

    void setFingerprintEnabled(boolean fingerprintEnabled);

    void clearFields();

    void showAuthDialog(AuthenticatedRequestBuilder builder);

    void hideAuthDialog();

    void showConfirmDialog(String alertMessage, String alertTitle, boolean amExclamationError);

    void showErrorMessage(String alertMessage, String alertTitle);

    void attachPresenter(FingerprintResultListener loginPresenter);

    void startAuthentication();

    void onStart();

    void onResume();

}
