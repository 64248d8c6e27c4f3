package app.fingerprint;

/**
 * Callback interface for login results.
 */
public interface LoginCallbacks {
    /**
     * Called on success.
     */
    void onSuccess();

    /**
     * Called on failure.
     */
    void onFailure();
}
