/*
 * Gives process-wide millisecond and nanosecond readings by adding a value from a TimeInterval
 * captured once at class load to the current SystemClock elapsed-realtime reading; the static
 * helpers delegate to the single shared instance.
 */
package app.core;

import android.os.SystemClock;

public class HybridClock {
    /**
     * Captured once when the class loads; elapsed realtime keeps counting through deep sleep and
     * does not jump when the wall clock is changed.
     */
    public static final TimeInterval clock2 = new TimeInterval(System.currentTimeMillis(), SystemClock.elapsedRealtime(), SystemClock.elapsedRealtimeNanos());
    public static final HybridClock instance = new HybridClock(clock2);
    public final TimeInterval clock1;

    private HybridClock(TimeInterval clock2) {
        this.clock1 = clock2;
    }

    public static long nanos() {
        return instance.currentNanos();
    }

    public static long millis() {
        return instance.currentMillis();
    }

    public long currentMillis() {
        return this.clock1.getMillis() + SystemClock.elapsedRealtime();
    }

    public long currentNanos() {
        return this.clock1.getNanos() + SystemClock.elapsedRealtimeNanos();
    }
}
