package biometric;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.provider.Settings;

/**
 * Drives the fingerprint sensor for one screen: starts and stops listening and passes the sensor's answers
 * to its callback.
 */
public class AuthManager extends FingerprintManager.AuthenticationCallback {

    public interface Callback {
        /** The sensor read a finger it did not recognise. */
        void onSuccess();

        void onError(String message);

        void onFailure(String message);

        void onAuthenticationSucceeded(FingerprintManager.CryptoObject cryptoObject);
    }

    /** The listening that is running now, whichever screen started it. */
    public static CancellationSignal active;

    public final Context context;
    public final Callback callback;
    public CancellationSignal signal;

    public AuthManager(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final FingerprintManager getManager() {
        return context.getSystemService(FingerprintManager.class);
    }

    public boolean isHardwareDetected() {
        FingerprintManager manager = getManager();
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManager manager = getManager();
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        stopListening();
        signal = new CancellationSignal();
        active = signal;
        getManager().authenticate(cryptoObject, signal, 0, this, null);
    }

    public void stopListening() {
        if (signal != null) {
            signal.cancel();
            signal = null;
        }
    }

    /** Cancels whatever listening is running. */
    public static void cancelActive() {
        if (active != null) {
            active.cancel();
            active = null;
        }
    }

    /** Where the user sets up the screen lock and fingerprints. */
    public Intent getAuthIntent() {
        return new Intent(Settings.ACTION_SECURITY_SETTINGS);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            callback.onError(String.valueOf(errString));
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        callback.onFailure(String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onSuccess();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onAuthenticationSucceeded(result.getCryptoObject());
    }
}
