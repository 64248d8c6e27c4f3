/*
 * Holds the metadata of one cache request as a type-15 packet. EntryFactory fills a
 * CacheEntryBuilder through its chained setters, and build() passes the builder to the private
 * constructor, which reads it back through the builder's static accessors. The bound point feeds
 * the packet's code and deadline and also the start field, while limit becomes the end field.
 * Every built entry is marked done, and describe() hands the whole entry to CacheReportBuilder for
 * its text.
 */
package app.cache;

import app.config4.RequestThrottle;
import app.core.MessageKind;
import app.core.Packet;
import app.log.AppUtils;
import app.time.TimePoint;

/**
 * 缓存记录对象，继承自 {@link Packet}（类型 15），用于保存一次缓存请求的结果元数据。
 *
 * <p>记录键（截断到 250 个字符）、上下文、起止时间点等信息。
 */
public class CacheEntry extends Packet {
    /**
     * Taken from the builder's limit; EntryFactory stores it relative to the start point's
     * absolute timestamp, so a start of 1500 and an end of 1800 give 300.
     */
    public final TimePoint end;
    public final String label;
    /**
     * Copied from the builder's shared flag, which is the same value passed to the Packet
     * constructor.
     */
    public final boolean persistent;
    public final TimePoint start;

    /**
     * 私有构造函数，通过 {@link CacheEntryBuilder#build()} 调用。
     */
    private CacheEntry(CacheEntryBuilder builder) {
        // The parent receives the untruncated key, so only label is cut to 250 characters.
        super(
                CacheEntryBuilder.getKey(builder),
                15,
                CacheEntryBuilder.getContext(builder),
                CacheEntryBuilder.getMode(builder),
                CacheEntryBuilder.getShared(builder));
        this.label = AppUtils.truncateString(CacheEntryBuilder.getKey(builder), 250);
        this.kind = CacheEntryBuilder.getPolicy(builder);
        // bound must be set before build(): both its sequence and its timestamp are read here, and
        // a null bound throws NullPointerException.
        this.code = CacheEntryBuilder.getBound(builder).getSequence();
        this.deadline = CacheEntryBuilder.getBound(builder).getTimestamp();
        this.time = CacheEntryBuilder.getTimestamp(builder);
        this.start = CacheEntryBuilder.getBound(builder);
        this.end = CacheEntryBuilder.getLimit(builder);
        // Every entry is created finished; no code here clears the flag.
        this.done = true;
        this.persistent = CacheEntryBuilder.getShared(builder);
    }

    public TimePoint getStart() {
        return this.start;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    @Override
    public StringBuilder describe() {
        // A new report builder is made on each call, so the returned StringBuilder is not shared
        // between calls.
        return new CacheReportBuilder().buildReport(this);
    }

    public String getLabel() {
        return this.label;
    }

    public TimePoint getEnd() {
        return this.end;
    }

    /**
     * CacheEntry 的建造器。
     */
    public static class CacheEntryBuilder {
        /**
         * Becomes both the start field and the source of the packet's code and deadline, so it has
         * to be non-null at build time.
         */
        public TimePoint bound;
        public RequestThrottle context;
        public TimePoint limit;
        public String key;
        public MessageKind policy;
        /**
         * Stored as the packet's time; EntryFactory puts the connection id here, or 0 when there
         * is no connection.
         */
        public long timestamp;
        public int mode;
        public boolean shared;

        /**
         * Each setter overwrites any earlier value and returns the same builder for chaining;
         * build() may be called more than once, and each call gives a separate entry from the
         * current values.
         */
        public CacheEntryBuilder setContext(RequestThrottle context) {
            this.context = context;
            return this;
        }

        public CacheEntryBuilder setBound(TimePoint bound) {
            this.bound = bound;
            return this;
        }

        public CacheEntryBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public CacheEntryBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public CacheEntryBuilder setShared(boolean shared) {
            this.shared = shared;
            return this;
        }

        public CacheEntryBuilder setLimit(TimePoint limit) {
            this.limit = limit;
            return this;
        }

        public CacheEntry build() {
            return new CacheEntry(this);
        }

        public CacheEntryBuilder setPolicy(MessageKind policy) {
            this.policy = policy;
            return this;
        }

        public CacheEntryBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        // --- 静态字段访问器 ---

        public static TimePoint getLimit(CacheEntryBuilder builder) {
            return builder.limit;
        }

        /**
         * These static accessors are how the enclosing constructor reads the builder; a field that
         * was never set comes back as its default: null, 0 or false.
         */
        public static int getMode(CacheEntryBuilder builder) {
            return builder.mode;
        }

        public static RequestThrottle getContext(CacheEntryBuilder builder) {
            return builder.context;
        }

        public static long getTimestamp(CacheEntryBuilder builder) {
            return builder.timestamp;
        }

        public static MessageKind getPolicy(CacheEntryBuilder builder) {
            return builder.policy;
        }

        public static String getKey(CacheEntryBuilder builder) {
            return builder.key;
        }

        public static TimePoint getBound(CacheEntryBuilder builder) {
            return builder.bound;
        }

        public static boolean getShared(CacheEntryBuilder builder) {
            return builder.shared;
        }
    }
}
