/*
 * Groups a start and end time, a retry count, a batch size, an interval in milliseconds, a
 * UrlBuilder and an enabled flag; the constructor stores its arguments without checks.
 */
package app.database;

import app.http.UrlBuilder;

public class RetryPolicy {
    public final long startTime;
    public final long endTime;
    public final int retries;
    public final int batchSize;
    public final long intervalMillis;
    public final UrlBuilder policy;
    public final boolean enabled;

    public RetryPolicy(long startTime, long endTime, int retries, int batchSize,
                       long intervalMillis, UrlBuilder policy, boolean enabled) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.retries = retries;
        this.batchSize = batchSize;
        this.intervalMillis = intervalMillis;
        this.policy = policy;
        this.enabled = enabled;
    }
}
