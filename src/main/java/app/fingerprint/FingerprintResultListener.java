/*
 * Adds retry and decrypted-data callbacks to AuthView for fingerprint login.
 */
package app.fingerprint;

import app.auth.AuthView;

public interface FingerprintResultListener extends AuthView {

    void onRetry();

    void onDecrypted(String decputData);

}
