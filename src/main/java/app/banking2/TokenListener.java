/*
 * Declares one callback that receives an error code when authentication fails.
 */
package app.banking2;

public interface TokenListener {
    void onAuthFailed(String errCode);
}
