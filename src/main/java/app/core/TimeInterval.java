/*
 * Holds an elapsed time in both milliseconds and nanoseconds, computed once in the constructor
 * from a current millisecond time.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public class TimeInterval {

    public final long nanos;
    public final long millis;

    public TimeInterval(long currentTimeInMillis, long timeInMillis, long timeInNanos) {
        millis = currentTimeInMillis - timeInMillis;
        // The current millis are converted to nanos before subtracting; for example, 2000 ms with
        // a 1,500,000,000 ns mark gives 500,000,000 ns.
        nanos = TimeUnit.MILLISECONDS.toNanos(currentTimeInMillis) - timeInNanos;
    }

    public long getNanos() {
        return nanos;
    }

    public long getMillis() {
        return millis;
    }

}
