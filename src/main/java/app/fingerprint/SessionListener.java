package app.fingerprint;

public interface SessionListener {
    /**
     * Called when the session starts
     */
    void onSessionStart();

    /**
     * Called when the session ends
     */
    void onSessionEnd();
}
