/*
 * Holds one traced request's phase timings as a type-15 packet. RangeEntryFactory fills a
 * RangeEntryBuilder, and build() passes it to the private constructor, which reads it back through
 * the static accessors. The stop point supplies the packet's code and deadline, and getRange()
 * rebuilds a time point from those two values. The start, upper, tail and origin points become
 * begin, finish, floor and ceiling, every built entry is marked done, and describe() delegates its
 * text to DiagnosticReportBuilder.
 */
package app.cache;

import app.config4.RequestThrottle;
import app.core.MessageKind;
import app.core.Packet;
import app.time.TimePoint;

/**
 * 带多个时间点的范围记录，继承自 {@link Packet}（类型 15）。
 */
public class RangeEntry extends Packet {
    /**
     * Set from the builder's start, so it stays null when the trace had no START timing.
     */
    public final TimePoint begin;
    /**
     * Set from the builder's upper point.
     */
    public final TimePoint finish;
    /**
     * Set from the builder's origin, which RangeEntryFactory fills with the trace end relative to
     * the trace start.
     */
    public final TimePoint ceiling;
    public final boolean shared;
    /**
     * Set from the builder's tail point.
     */
    public final TimePoint floor;

    private RangeEntry(RangeEntryBuilder builder) {
        // Key, context, mode and shared go to the parent unchanged; unlike CacheEntry, no label is
        // truncated here.
        super(
                RangeEntryBuilder.getKey(builder),
                15,
                RangeEntryBuilder.getContext(builder),
                RangeEntryBuilder.getMode(builder),
                RangeEntryBuilder.isShared(builder));

        this.kind = RangeEntryBuilder.getPolicy(builder);
        // stop must be set before build(): its sequence and timestamp are read, and a null stop
        // throws NullPointerException.
        this.code = RangeEntryBuilder.getStop(builder).getSequence();
        this.deadline = RangeEntryBuilder.getStop(builder).getTimestamp();
        this.time = RangeEntryBuilder.getTimestamp(builder);
        this.begin = RangeEntryBuilder.getStart(builder);
        this.finish = RangeEntryBuilder.getUpper(builder);
        this.floor = RangeEntryBuilder.getTail(builder);
        this.ceiling = RangeEntryBuilder.getOrigin(builder);
        this.done = true;
        this.shared = RangeEntryBuilder.isShared(builder);
    }

    @Override
    public int getType() {
        // Returns the parent's value unchanged.
        return super.getType();
    }

    // ── Getters ──────────────────────────────────────────────────────────────────
    public TimePoint getBegin() {
        return this.begin;
    }

    public TimePoint getFinish() {
        return this.finish;
    }

    public boolean isShared() {
        return this.shared;
    }

    public TimePoint getCeiling() {
        return this.ceiling;
    }

    @Override
    public StringBuilder describe() {
        // Each call creates a fresh report builder over this entry.
        return new DiagnosticReportBuilder().build(this);
    }

    public TimePoint getRange() {
        // Builds a new point from getDeadline() and code, which the constructor filled from stop's
        // timestamp and sequence.
        return new TimePoint(getDeadline(), this.code);
    }

    public TimePoint getFloor() {
        return this.floor;
    }

    public static class RangeEntryBuilder {
        /**
         * The fields are public and can also be assigned directly; build() reads whatever they
         * hold at that moment.
         */
        public TimePoint start;
        public TimePoint stop;
        public TimePoint upper;
        public TimePoint tail;
        public TimePoint origin;
        public long timestamp;
        public String key;
        public RequestThrottle context;
        public MessageKind policy;
        public boolean shared;
        public int mode;

        /**
         * Starts with every point null, timestamp and mode at 0, and shared false.
         */
        public RangeEntryBuilder() {
        }

        /**
         * These static accessors are how the private RangeEntry constructor reads the builder.
         */
        public static long getTimestamp(RangeEntryBuilder builder) {
            return builder.timestamp;
        }

        public static TimePoint getOrigin(RangeEntryBuilder builder) {
            return builder.origin;
        }

        public static TimePoint getUpper(RangeEntryBuilder builder) {
            return builder.upper;
        }

        public static RequestThrottle getContext(RangeEntryBuilder builder) {
            return builder.context;
        }

        public static TimePoint getStop(RangeEntryBuilder builder) {
            return builder.stop;
        }

        public static boolean isShared(RangeEntryBuilder builder) {
            return builder.shared;
        }

        public static String getKey(RangeEntryBuilder builder) {
            return builder.key;
        }

        public static TimePoint getTail(RangeEntryBuilder builder) {
            return builder.tail;
        }

        public static TimePoint getStart(RangeEntryBuilder builder) {
            return builder.start;
        }

        public static MessageKind getPolicy(RangeEntryBuilder builder) {
            return builder.policy;
        }

        public static int getMode(RangeEntryBuilder builder) {
            return builder.mode;
        }

        /**
         * Each setter overwrites its field and returns this builder for chaining.
         */
        public RangeEntryBuilder setTail(TimePoint value) {
            this.tail = value;
            return this;
        }

        public RangeEntryBuilder setTimestamp(long value) {
            this.timestamp = value;
            return this;
        }

        public RangeEntryBuilder setPolicy(MessageKind value) {
            this.policy = value;
            return this;
        }

        public RangeEntryBuilder setShared(boolean value) {
            this.shared = value;
            return this;
        }

        public RangeEntryBuilder setStart(TimePoint value) {
            this.start = value;
            return this;
        }

        public RangeEntryBuilder setStop(TimePoint value) {
            this.stop = value;
            return this;
        }

        public RangeEntryBuilder setKey(String value) {
            this.key = value;
            return this;
        }

        /**
         * Each call creates a separate entry from the current values, so one builder can produce
         * several entries.
         */
        public RangeEntry build() {
            return new RangeEntry(this);
        }

        public RangeEntryBuilder setMode(int value) {
            this.mode = value;
            return this;
        }

        public RangeEntryBuilder setOrigin(TimePoint value) {
            this.origin = value;
            return this;
        }

        public RangeEntryBuilder setContext(RequestThrottle value) {
            this.context = value;
            return this;
        }

        public RangeEntryBuilder setUpper(TimePoint value) {
            this.upper = value;
            return this;
        }
    }
}
