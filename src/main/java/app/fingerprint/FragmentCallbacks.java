package app.fingerprint;

/**
 * Callback interface implemented by the fragment.
 */
public interface FragmentCallbacks {
    /**
     * Shows the fingerprint prompt.
     */
    void showFingerprintPrompt();
}
