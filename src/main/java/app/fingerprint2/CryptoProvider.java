/*
 * Supplies a FingerprintManager.CryptoObject for Android fingerprint authentication, declaring
 * InvalidKeyException.
 */
package app.fingerprint2;

import android.hardware.fingerprint.FingerprintManager;

import java.security.InvalidKeyException;

public interface CryptoProvider {
    FingerprintManager.CryptoObject createCryptoObject() throws InvalidKeyException;
}
