/*
 * Adds onAuthenticate to the AuthListener callbacks that FingerprintAuthenticator implements.
 */
package app.fingerprint;

import app.auth.AuthListener;

public interface FingerprintCallbacks extends AuthListener {

    void onAuthenticate();
}
