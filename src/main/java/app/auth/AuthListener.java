/*
 * Adds an availability check and start/stop hooks to AuthManager's callback, implemented by
 * AuthPresenter.
 */
package app.auth;

import biometric.AuthManager;

public interface AuthListener
        extends AuthManager.Callback {
    boolean isAvailable();

    void onStart();

    void onStop();
}
