package app.fingerprint;

public interface LoginCallback {

    /**
     * Called when a password has been entered
     * @param password entered password
     */
    void onPasswordEntered(String password);
}
