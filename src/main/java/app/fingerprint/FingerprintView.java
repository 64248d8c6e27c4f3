package app.fingerprint;

public interface FingerprintView {
    /**
     * Called when fingerprint login is not available
     */
    void onFingerprintUnavailable();

    /**
     * Called when fingerprint login is available
     */
    void onFingerprintAvailable();
}
