/*
 * Extends AuthPresenter with CryptoHelper as its key info and reports fingerprint outcomes to a
 * FingerprintResultListener. The constructor runs a key migration that a stored flag limits to one
 * pass. After a successful fingerprint match, a stored value is decrypted with the cipher from the
 * CryptoObject, and the view gets either the plain text or an invalidated-key callback. keyInfo,
 * packageName and manager come from AuthPresenter.
 */
package app.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.InvalidKeyException;

import nz.co.lorvario.service.ui.BASPApplication;

import app.auth.AuthPresenter;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.fingerprint2.CryptoHelper;
import app.lifecycle.TextHelper;
import app.text.TextTransformer;

public class FingerprintAuthenticator extends AuthPresenter<CryptoHelper> implements FingerprintCallbacks {

    /**
     * This is the same object that is passed to super, kept under the FingerprintResultListener
     * type so that onDecrypted can be called without a cast.
     */
    public FingerprintResultListener view2;

    public FingerprintAuthenticator(FingerprintResultListener view2) {
        super(view2);
        this.view2 = view2;
        // Runs on every construction, but its body acts only while the migration flag does not yet
        // read as true.
        checkStoredFingerprint();
    }

    @Override public CryptoHelper createKeyInfo() {
        return FingerprintUtils.createCryptoHelper(packageName);
    }

    @Override
    public void onAuthenticate() {
        view2.onKeyInvalidated();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.CryptoObject crypto) {
        // Catch order matters: both keystore exceptions extend InvalidKeyException, so they must
        // come before its handler. Any other InvalidKeyException ends the method with no view
        // callback.
        try {
            PreferenceStore storedKey = ServiceLocator.getService(PreferenceStore.class);
            int seed = TextHelper.seed();
            String userInfo2 = storedKey.getStringFlagged(TextHelper.decode(seed * 2 % seed == 0 ? ":408%321-+2\u0015-/8.?%\u001a ;4<"
                    : TextTransformer.transformText(91, ""), -36), true);
            CryptoHelper helper;
            // Integer.parseInt("0") is 0, so the else branch always runs and helper is keyInfo.
            if (Integer.parseInt("0") != 0) {
                helper = null;
                userInfo2 = null;
            } else {
                helper = keyInfo;
            }
            String userPassword = helper.decryptWith(userInfo2, crypto.getCipher());
            // A null result from decryptWith is handled the same way as a permanently invalidated
            // key.
            if (userPassword == null) {
                view2.onKeyInvalidated();
            } else {
                view2.onDecrypted(userPassword);
            }
        } catch (final UserNotAuthenticatedException e) {
            // The key needs recent user authentication, so the view is given the intent from
            // manager to let the user authenticate.
            view2.launchAuthSetup(manager.getAuthIntent());

        } catch (final KeyPermanentlyInvalidatedException e) {
            view2.onKeyInvalidated();
        } catch (final InvalidKeyException e) {
            // ignored
        }
    }

    /**
     * Saves a previously stored key once and records that this was done.
     */
    public final void checkStoredFingerprint() {
        PreferenceStore storedKeys = ServiceLocator.getService(PreferenceStore.class);
        int seed = TextHelper.seed();
        int check = seed * 3 % seed;
        String emptyKey = "";
        // Boolean.valueOf makes a missing flag read as false, so this block runs until the
        // putString below stores "true".
        if (!Boolean.valueOf(storedKeys.getStringFlagged(TextHelper.decode(check != 0
                ? TextHelper.decode("", 31)
                : "", 6), false))) {
            int seed1 = TextHelper.seed();
            String value = storedKeys.getStringFlagged(TextHelper.decode(seed1 * 3 % seed1 == 0 ? ""
                    : TextHelper.decode("", 14), -96), true);
            // saveKey is called only for a non-null stored value. The flag is set either way, so a
            // null value is not retried.
            if (value != null) {
                FingerprintUtils.saveKey(BASPApplication.getAppContext(), value);
            }
            int seed2 = TextHelper.seed();
            storedKeys.putString(TextHelper.decode(seed2 * 3 % seed2 != 0 ? TextTransformer.transformText(117, "") : emptyKey, 6),
                    String.valueOf(true));
        }
    }
}
