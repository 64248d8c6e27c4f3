/*
 * Declares a single no-argument hook for reporting that authentication has finished.
 */
package app.banking2;

public interface AuthCallback {
    void onAuthFinished();
}
