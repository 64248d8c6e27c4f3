/*
 * Callback for an AbstractResponse; RetryingRequestTask calls it with final results and with
 * interim retry responses.
 */
package app.http2;

public interface ResponseListener {

    void handleResponse(AbstractResponse response);
}
