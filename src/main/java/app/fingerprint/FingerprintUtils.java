package app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import java.security.InvalidKeyException;

import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.fingerprint2.CryptoHelper;
import biometric.AuthManager;
import nz.co.lorvario.service.ui.BASPApplication;

/**
 * What the device offers for biometric sign-in, and the stored state of it: switched on
 * (fingerprintLoginEnable), the encrypted refresh token (fingerprintRefreshToken) and its expiry
 * (fingerprintExpirationDate).
 */
public class FingerprintUtils {

    public static final String ENABLED_KEY = "fingerprintLoginEnable";
    public static final String TOKEN_KEY = CryptoHelper.TOKEN_KEY;
    public static final String EXPIRY_KEY = "fingerprintExpirationDate";

    public enum FingerprintStatus {
        ENROLLED, UNENROLLED
    }

    public enum Status {
        ENROLLED, NOT_ENROLLED
    }

    public static FingerprintStatus status = FingerprintStatus.UNENROLLED;

    public static FingerprintManager getManager(Context context) {
        return context == null ? null : context.getSystemService(FingerprintManager.class);
    }

    /** The device has a sensor (biometric settings can be offered). */
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = getManager(context);
        return manager != null && manager.isHardwareDetected();
    }

    public static boolean isHardwareDetected() {
        return isAvailable(BASPApplication.getAppContext());
    }

    /** Biometric sign-in can be offered on the login screen: a sensor, and the user switched it on. */
    public static boolean canUse(Context context) {
        return isAvailable(context) && isFingerprintAvailable();
    }

    /** The device could take biometric sign-in that the user has not switched on yet. */
    public static boolean isConnected(Context context) {
        return getStatus(context) == Status.ENROLLED && !isFingerprintAvailable();
    }

    /** The user switched biometric sign-in on. */
    public static boolean isFingerprintAvailable() {
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        return store != null && Boolean.valueOf(store.getStringFlagged(ENABLED_KEY, false));
    }

    public static FingerprintStatus checkStatus(Context context) {
        FingerprintManager manager = getManager(context);
        status = manager != null && manager.hasEnrolledFingerprints() ? FingerprintStatus.ENROLLED : FingerprintStatus.UNENROLLED;
        return status;
    }

    /** The status found by the last checkStatus. */
    public static FingerprintStatus getStatus() {
        return status;
    }

    public static Status getStatus(Context context) {
        return isAvailable(context) && checkStatus(context) == FingerprintStatus.ENROLLED ? Status.ENROLLED : Status.NOT_ENROLLED;
    }

    public static CryptoHelper createCryptoHelper(String packageName) {
        return new CryptoHelper(packageName);
    }

    /** Stops the sensor listening. */
    public static void cancel(Context context) {
        AuthManager.cancelActive();
    }

    /** Encrypts a refresh token under a new fingerprint key; the result is what is stored. */
    public static String decryptToken(Context context, String token) throws InvalidKeyException {
        return createCryptoHelper(context.getPackageName()).encrypt(token);
    }

    /** Stores a refresh token encrypted under a new fingerprint key. */
    public static void saveKey(Context context, String token) {
        try {
            ServiceLocator.getService(PreferenceStore.class).regionMatches(TOKEN_KEY, decryptToken(context, token), true);
        } catch (InvalidKeyException e) {
            disableFingerprint(context);
        }
    }

    /** Switches biometric sign-in off: the flag, the stored token and its key go. */
    public static void disableFingerprint(Context context) {
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        store.putString(ENABLED_KEY, String.valueOf(false));
        store.regionMatches(TOKEN_KEY, "", true);
        store.putString(EXPIRY_KEY, "");
        createCryptoHelper(context.getPackageName()).deleteKey();
    }

    public static void resetFingerprint(Context context) {
        disableFingerprint(context);
    }
}
