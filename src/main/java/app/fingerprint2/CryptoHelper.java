package app.fingerprint2;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

import app.crypto.PreferenceStore;
import app.di.ServiceLocator;

/**
 * Keeps the refresh token for biometric sign-in encrypted under a keystore key that only a recognised
 * fingerprint unlocks. The stored value is "iv:ciphertext", both Base64.
 */
public class CryptoHelper implements CryptoProvider {

    public static final String KEYSTORE = "AndroidKeyStore";
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";
    public static final String TOKEN_KEY = "fingerprintRefreshToken";

    public final String alias;

    public CryptoHelper(String alias) {
        this.alias = alias;
    }

    @Override
    public FingerprintManager.CryptoObject createCryptoObject() throws InvalidKeyException {
        String stored = ServiceLocator.getService(PreferenceStore.class).getStringFlagged(TOKEN_KEY, true);
        Key key = getKey();
        if (key == null || stored == null || stored.indexOf(':') < 0) {
            throw new KeyPermanentlyInvalidatedException();
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, decode(stored.substring(0, stored.indexOf(':')))));
            return new FingerprintManager.CryptoObject(cipher);
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new InvalidKeyException(e);
        }
    }

    /** Decrypts a stored value with the cipher the sensor unlocked; null when it does not open. */
    public String decryptWith(String value, Cipher cipher) throws InvalidKeyException {
        if (value == null || value.indexOf(':') < 0) {
            return null;
        }
        try {
            return new String(cipher.doFinal(decode(value.substring(value.indexOf(':') + 1))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Encrypts a value under a new key, replacing any earlier one. */
    public String encrypt(String value) throws InvalidKeyException {
        try {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true)
                    .build());
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey());
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return encode(cipher.getIV()) + ":" + encode(data);
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
    }

    /** Removes the key; what it encrypted can no longer be read. */
    public void deleteKey() {
        try {
            KeyStore store = KeyStore.getInstance(KEYSTORE);
            store.load(null);
            store.deleteEntry(alias);
        } catch (Exception e) {
            // no keystore key to remove
        }
    }

    public final Key getKey() throws InvalidKeyException {
        try {
            KeyStore store = KeyStore.getInstance(KEYSTORE);
            store.load(null);
            return store.getKey(alias, null);
        } catch (Exception e) {
            throw new InvalidKeyException(e);
        }
    }

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
