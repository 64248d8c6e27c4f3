/*
 * Maps login outcomes onto a fragment that is also a FingerprintView. On success it clears
 * SessionSettings and resets fingerprint data; on failure it tells the fragment whether
 * fingerprint login can be offered.
 */
package app.fingerprint;

import androidx.fragment.app.Fragment;

import app.settings.SessionSettings;

public class FingerprintPresenter<T extends Fragment & FingerprintView> implements LoginCallbacks {

    public T fragment;

    public FingerprintPresenter(T fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears stored settings and resets the fingerprint
     */
    @Override
    public void onSuccess() {
        SessionSettings.clearValue();
        // Fragment.getContext returns null while the fragment is detached, so this depends on the
        // fragment being attached.
        FingerprintUtils.resetFingerprint(fragment.getContext());
    }

    /**
     * Tells the fragment whether fingerprint login is available
     */
    @Override
    public void onFailure() {
        if (FingerprintUtils.isFingerprintAvailable()) {
            fragment.onFingerprintAvailable();
        } else {
           fragment.onFingerprintUnavailable();
        }
    }
}
