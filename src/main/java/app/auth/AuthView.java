/*
 * Callbacks AuthPresenter uses to report availability, key problems and results to the screen,
 * plus the Context it reads.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;

public interface AuthView {
    Context getContext();
    void showNoHardware();
    void showNoEnrolment();
    void onKeyInvalidated();
    void launchAuthSetup(Intent authIntent);
    void onAuthSucceeded();
    void showError(String mres);
    void showFailure(String mres, Intent authIntent);
}
