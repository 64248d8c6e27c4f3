/*
 * Runs a single background thread that batches QueuedEvent records for AnalyticsTracker. Producers
 * call enqueue from any thread. While running is true, run sleeps 250 ms, drains the queue and
 * passes the batch to sessionHandler.syncRecords with the SdkCore config. shutdown clears running,
 * drops the singleton and waits up to one second for the loop to end.
 */
package app.database;

import app.config4.RequestThrottle;
import app.core.AnalyticsTracker;
import app.core.SdkCore;
import app.core.TraceConfig;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.text.TextDecoder;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDispatchThread extends Thread {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built thread to
     * other threads.
     */
    public static volatile EventDispatchThread instance;
    public static final String threadName;

    // Thread name: the trace prefix followed by a suffix from the string table
    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int seed = TextDecoder.getSeed();
        threadName = builder.append(TextDecoder.transform(seed * 4 % seed != 0 ? TextDecoder.transform("", 6) : "", 46)).toString();
    }

    /**
     * The flag is static, so it is shared by every instance, including one created after shutdown.
     */
    public static AtomicBoolean running = new AtomicBoolean(false);

    /**
     * The queue is unbounded, so add in enqueue never waits for space.
     */
    public BlockingQueue<QueuedEvent> queue = new LinkedBlockingQueue<>();

    private EventDispatchThread() {
        setName(threadName);
    }

    public static EventDispatchThread getInstance() {
        if (instance == null) {
            synchronized (EventDispatchThread.class) {
                if (instance == null) {
                    instance = new EventDispatchThread();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized keeps two flushes on the same instance from interleaving. poll never blocks,
     * and draining stops at the first empty poll, so a record added during the drain goes into
     * this batch or waits for the next pass.
     */
    public synchronized void flushQueue() {
        LinkedList<QueuedEvent> queuedRecords = new LinkedList<>();

        QueuedEvent record = queue.poll();
        while (record != null) {
            queuedRecords.add(record);
            record = (Integer.parseInt("0") != 0 ? null : queue).poll();
        }

        // An empty batch skips the sync call entirely.
        if (!queuedRecords.isEmpty()) {
            AnalyticsTracker.sessionHandler.syncRecords(queuedRecords, SdkCore.getInstance().getConfig());
        }
    }

    public void enqueue(QueuedEvent record) {
        queue.add(record);
    }

    /**
     * instance is cleared so the next getInstance builds a new thread, because a finished Thread
     * cannot be started again.
     */
    public void shutdown() {
        running.set(false);
        synchronized (EventDispatchThread.class) {
            instance = null;
        }
        if (isAlive()) {
            try {
                // One second covers the loop's worst case after the flag clears: the rest of a 250
                // ms sleep plus one flush.
                join(1000L);
            } catch (InterruptedException e) {
                if (TraceConfig.debug) {
                    AppUtils.logInfo(threadName, e.toString());
                }
            }

            // A debug message is logged only when the thread is still alive after the wait.
            if (isAlive() && TraceConfig.debug) {
                int messageKey = Integer.parseInt("0") != 0 ? 1 : 6;
                int seed = TextHelper.getSeed();
                AppUtils.logLongMessage(threadName, TextHelper.transformText(messageKey, seed * 2 % seed != 0 ? TextHelper.transformText(31, "") : "") + getName());
            }
        }
    }

    @Override
    public void run() {
        if (TraceConfig.debug) {
            int seed;
            int messageKey;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                messageKey = 1;
            } else {
                seed = TextHelper.getSeed();
                messageKey = 6;
            }
            AppUtils.logLongMessage(threadName, TextHelper.transformText(messageKey, seed * 5 % seed == 0 ? "" : TextHelper.transformText(85, "")));
        }

        try {
            // running is checked only between passes, so if shutdown clears it during sleep, one
            // more flush still runs before the loop exits.
            while (running.get()) {
                sleep(250);
                flushQueue();
            }
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(threadName, e.toString(), e);
            }
        }
    }

    @Override
    public void start() {
        // start launches the thread only while the shared running flag is false, so a second start
        // call is ignored.
        if (!running.get()) {
            running.set(true);
            super.start();
        }
    }

    /**
     * A plain mutable holder for one record in the batch passed to syncRecords.
     */
    public static class QueuedEvent {
        public String tag;
        public String text;
        public RequestThrottle category;
        public int priority;
        public long timestamp;
        public int code;
        public String detail;

        public QueuedEvent(String tag, String text, RequestThrottle category,
                           int priority, long timestamp, int code,
                           String detail) {
            this.tag = tag;
            this.text = text;
            this.category = category;
            this.priority = priority;
            this.timestamp = timestamp;
            this.code = code;
            this.detail = detail;
        }
    }
}
