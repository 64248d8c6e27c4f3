/*
 * Exposes a timeout and a retry interval, both in milliseconds.
 */
package app.http2;

public interface RetryPolicy {
    int getTimeoutMillis();

    int getIntervalMillis();
}
