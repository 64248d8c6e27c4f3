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
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import app.crypto.PreferenceStore;
import app.di.ServiceLocator;

/**
 * Keeps the refresh token for biometric sign-in encrypted under a keystore key pair: the public key encrypts
 * without a fingerprint, the private key decrypts only once a recognised fingerprint unlocks it. The stored
 * value is the ciphertext in Base64.
 */
public class CryptoHelper implements CryptoProvider {

    public static final String KEYSTORE = "AndroidKeyStore";
    public static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    public static final OAEPParameterSpec OAEP = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
    public static final String TOKEN_KEY = "fingerprintRefreshToken";

    public final String alias;

    public CryptoHelper(String alias) {
        this.alias = alias;
    }

    @Override
    public FingerprintManager.CryptoObject createCryptoObject() throws InvalidKeyException {
        String stored = ServiceLocator.getService(PreferenceStore.class).getStringFlagged(TOKEN_KEY, true);
        Key key = getKey();
        if (key == null || stored == null) {
            throw new KeyPermanentlyInvalidatedException();
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, OAEP);
            return new FingerprintManager.CryptoObject(cipher);
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new InvalidKeyException(e);
        }
    }

    /** Decrypts a stored value with the cipher the sensor unlocked; null when it does not open. */
    public String decryptWith(String value, Cipher cipher) throws InvalidKeyException {
        if (value == null) {
            return null;
        }
        try {
            return new String(cipher.doFinal(decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Encrypts a value under a new key pair, replacing any earlier one. */
    public String encrypt(String value) throws InvalidKeyException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE);
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setUserAuthenticationRequired(true)
                    .build());
            PublicKey key = generator.generateKeyPair().getPublic();
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance(key.getAlgorithm()).generatePublic(new X509EncodedKeySpec(key.getEncoded())), OAEP);
            return encode(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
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
