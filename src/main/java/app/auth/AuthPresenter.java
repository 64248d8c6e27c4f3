/*
 * Runs a fingerprint authentication session on behalf of an AuthView. The constructor creates an
 * AuthManager with the presenter itself as the callback, then asks the subclass for a
 * CryptoProvider through createKeyInfo. onStart checks hardware and enrolment and then starts
 * listening with a fresh crypto object, sending key errors to the view. AuthManager's success,
 * error and failure callbacks are passed straight to the view, and onStop ends listening.
 */
package app.auth;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.InvalidKeyException;

import biometric.AuthManager;
import app.fingerprint2.CryptoProvider;
import app.lifecycle.TextHelper;
import app.text.TextDecoder;

public abstract class AuthPresenter<T extends CryptoProvider>
        implements AuthListener {

    public AuthManager manager;
    public AuthView view;
    public T keyInfo;
    public String packageName;

    public AuthPresenter(AuthView view) {
        this.manager = new AuthManager(view.getContext(), this);
        this.packageName = view.getContext().getPackageName();
        this.view = view;
        // createKeyInfo runs inside the superclass constructor, before the subclass's own field
        // initialisers, so an override must not read subclass fields.
        this.keyInfo = this.createKeyInfo();
    }

    public abstract T createKeyInfo();

    @Override
    public boolean isAvailable() {
        // Hardware is checked before enrolment, so the view gets at most one message: no hardware,
        // or no enrolled fingerprints.
        if (this.manager.isHardwareDetected()) {
            if (this.manager.hasEnrolledFingerprints()) {
                return true;
            }

            this.view.showNoEnrolment();
            return false;
        }
        this.view.showNoHardware();
        return false;
    }

    @Override
    public void onSuccess() {
        this.view.onAuthSucceeded();
    }

    @Override
    public void onError(String mres) {
        this.view.showError(mres);
    }

    @Override
    public void onStart() {
        if (isAvailable()) try {
            this.manager.startListening(this.keyInfo.createCryptoObject());
        } catch (KeyPermanentlyInvalidatedException e) {
            this.view.onKeyInvalidated();
        }
        catch (UserNotAuthenticatedException e) {
            this.view.launchAuthSetup(this.manager.getAuthIntent());
        } catch (InvalidKeyException keyException) {
            int messageKey = Integer.parseInt("0") != 0 ? 1 : 12;
            int seed = TextHelper.getSeed();
            TextHelper.transformText(messageKey, seed * 3 % seed == 0 ? "" : TextDecoder.transform("", 96));
        }
    }

    @Override
    public void onStop() {
        this.manager.stopListening();
    }

    @Override
    public void onFailure(String mres) {
        // The auth intent goes with the failure message so the view can offer authentication
        // setup.
        this.view.showFailure(mres, this.manager.getAuthIntent());
    }
}
