package app.http2;

/**
 * Default implementation for the RetryPolicy interface that sets
 * the connect and read timeouts to 60 seconds
 */
public class DefaultTimeouts implements RetryPolicy {

    @Override
    public int getTimeoutMillis() {
        return 60 * 1000; // default readTimeout (in milliseconds)
    }

    @Override
    public int getIntervalMillis() {
        return 60 * 1000; // default connectionTimeout (in milliseconds)
    }
}
