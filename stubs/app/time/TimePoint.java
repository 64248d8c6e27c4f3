package app.time;

import config.Settings;
import timing.TimingEntry;

/** Stand-in for the analytics agent's measurement point (outside code): a time in ms and its event sequence number. */
public final class TimePoint implements Settings, TimingEntry {

    private final long timestamp;
    private final int sequence;

    public TimePoint(long timestamp, int sequence) {
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    public static TimePoint of(Settings point) {
        return point instanceof TimePoint ? (TimePoint) point : new TimePoint(point.getTimestamp(), point.getLimit());
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public int getLimit() {
        return sequence;
    }

    @Override
    public long getDuration() {
        return timestamp;
    }

    @Override
    public int getCode() {
        return sequence;
    }
}
