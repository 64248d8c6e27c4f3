/*
 * Tracks error, retry and timeout counts, a byte total, a last-update value and a list of
 * observers, each in a thread-safe holder. The nested Snapshot mirrors these fields in a
 * serializable form, and a Counters can be rebuilt from a Snapshot. The static getters take the
 * instance as an argument and return its live holders rather than copies.
 */
package app.stats;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import observer.Observer;
import strings.StringHelper;
import app.lifecycle.TextHelper;

public class Counters implements Serializable {
    /**
     * Mirrors Counters field for field, with plain longs in place of AtomicLong and a synchronized
     * ArrayList in place of the copy-on-write list.
     */
    public static class Snapshot implements Serializable {
        public final AtomicInteger errors;
        public final List<Observer> listeners;
        public final long lastUpdated;
        public final AtomicInteger retries;
        public final AtomicInteger timeouts;
        public final long totalBytes;

        /**
         * Shares the three AtomicInteger objects with the source instead of copying them, so later
         * increments show through both; totalBytes and lastUpdated are read once, and the
         * listeners are copied into a new list.
         */
        public Snapshot(Counters counters) {
            this.errors = Counters.getErrors(counters);
            this.retries = Counters.getRetries(counters);
            this.timeouts = Counters.getTimeouts(counters);
            this.listeners = Collections.synchronizedList(new ArrayList<>(Counters.getListenerList(counters)));
            this.totalBytes = Counters.getTotalBytes(counters).longValue();
            this.lastUpdated = Counters.getLastUpdated(counters).longValue();
        }

        // Reads the persisted fields back from a serialized stream
        private Snapshot(ObjectInputStream.GetField getField) throws IOException {
            // When the stream holds no value for a name, object fields fall back to null and the
            // two long fields to 0.
            int key = StringHelper.randomOffset();
            this.errors = (AtomicInteger) getField.get(StringHelper.transformText(key * 5 % key != 0 ? TextHelper.transformText(20, "") : "", -15), null);
            int key1 = StringHelper.randomOffset();
            this.retries = (AtomicInteger) getField.get(StringHelper.transformText(key1 * 2 % key1 == 0 ? "" : TextHelper.transformText(105, ""), 39), null);
            int key2 = StringHelper.randomOffset();
            this.timeouts = (AtomicInteger) getField.get(StringHelper.transformText(key2 * 2 % key2 == 0 ? "" : TextHelper.transformText(74, ""), 26), null);
            int key3 = StringHelper.randomOffset();
            this.listeners = (List) getField.get(StringHelper.transformText(key3 * 4 % key3 == 0 ? "" : TextHelper.transformText(81, ""), 531), null);
            int key4 = StringHelper.randomOffset();
            this.totalBytes = getField.get(StringHelper.transformText(key4 * 2 % key4 != 0 ? TextHelper.transformText(54, "") : "", 190), 0L);
            int key5 = StringHelper.randomOffset();
            this.lastUpdated = getField.get(StringHelper.transformText(key5 * 3 % key5 == 0 ? "" : TextHelper.transformText(9, ""), 9), 0L);
        }

        public static AtomicInteger getTimeouts(Snapshot snapshot) {
            return snapshot.timeouts;
        }

        public static AtomicInteger getRetries(Snapshot snapshot) {
            return snapshot.retries;
        }

        public static long getTotalBytes(Snapshot snapshot) {
            return snapshot.totalBytes;
        }

        public static AtomicInteger getErrors(Snapshot snapshot) {
            return snapshot.errors;
        }

        public static long getLastUpdated(Snapshot snapshot) {
            return snapshot.lastUpdated;
        }

        public static List getListeners(Snapshot snapshot) {
            return snapshot.listeners;
        }
    }

    /**
     * Built once at class initialization from Snapshot's six serializable fields, not from the
     * fields declared on Counters.
     */
    public static final ObjectStreamField[] serialPersistentFields = ObjectStreamClass.lookup(Snapshot.class).getFields();
    public final AtomicInteger errors;
    /**
     * Copy-on-write, so iterating while another thread adds an observer walks a stable copy and
     * never throws ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<Observer> listeners;
    public final AtomicLong lastUpdated;
    public final AtomicInteger retries;
    public final AtomicInteger timeouts;
    public final AtomicLong totalBytes;

    public Counters() {
        this.errors = new AtomicInteger();
        this.retries = new AtomicInteger();
        this.timeouts = new AtomicInteger();
        this.listeners = new CopyOnWriteArrayList<>();
        this.totalBytes = new AtomicLong();
        this.lastUpdated = new AtomicLong();
    }

    /**
     * Reuses the snapshot's AtomicInteger objects as this instance's counters and wraps the two
     * longs in new AtomicLong holders; a null listener list in the snapshot makes the list copy
     * throw.
     */
    private Counters(Snapshot snapshot) {
        this.errors = Snapshot.getErrors(snapshot);
        this.retries = Snapshot.getRetries(snapshot);
        this.timeouts = Snapshot.getTimeouts(snapshot);
        this.listeners = new CopyOnWriteArrayList<>(Snapshot.getListeners(snapshot));
        this.totalBytes = new AtomicLong(Snapshot.getTotalBytes(snapshot));
        this.lastUpdated = new AtomicLong(Snapshot.getLastUpdated(snapshot));
    }

    public static AtomicLong getLastUpdated(Counters counters) {
        return counters.lastUpdated;
    }

    public static AtomicInteger getTimeouts(Counters counters) {
        return counters.timeouts;
    }

    public static AtomicInteger getErrors(Counters counters) {
        return counters.errors;
    }

    public static AtomicInteger getRetries(Counters counters) {
        return counters.retries;
    }

    public static CopyOnWriteArrayList getListenerList(Counters counters) {
        return counters.listeners;
    }

    public static AtomicLong getTotalBytes(Counters counters) {
        return counters.totalBytes;
    }

    /**
     * Returns the live list, so an observer added by a caller is added to this instance directly.
     */
    public List<Observer> getListeners() {
        return this.listeners;
    }
}
