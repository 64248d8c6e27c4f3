package app.http2;

/**
 * Wraps a failure that occurred while parsing a response.
 */
public class ProxyException extends Exception {

    public ProxyException(Throwable throwable) {
        super(throwable);
    }
}
