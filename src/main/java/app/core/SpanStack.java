/*
 * Keeps a per-thread stack of TaskNode objects in a ThreadLocal Vector, pruning nodes that report
 * isDone whenever the stack is read or an entry is removed. current returns the most recently
 * added live node, flushAll refreshes each unfinished node, and unregister drops a specific node.
 * Every operation sees only the calling thread's own stack.
 */
package app.core;

import java.util.NoSuchElementException;
import java.util.Vector;
import app.log.AppUtils;

public final class SpanStack {
    public static final String tag;
    public static final ThreadLocal<Vector<TaskNode>> spans;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int seed = app.lifecycle.TextHelper.randomValue();
        tag = builder.append(app.lifecycle.TextHelper.transformText(seed * 3 % seed != 0 ? app.lifecycle.TextHelper.transformText(105, "") : "", 1537)).toString();
        // initialValue gives each thread its own empty Vector on first access, so spans.get()
        // never returns null.
        spans = new ThreadLocal<Vector<TaskNode>>() {
            @Override
            public Vector<TaskNode> initialValue() {
                return new Vector<>();
            }
        };
    }

    /**
     * Removes only the first occurrence of the node, then prunes finished nodes; the result
     * reflects only the explicit removal.
     */
    public static final boolean unregister(TaskNode trace) {
        Vector<TaskNode> stack = spans.get();
        boolean removed = Integer.parseInt("0") != 0 ? false : stack.remove(trace);
        cleanup();
        return removed;
    }

    public static final TaskNode current() {
        cleanup();
        try {
            // lastElement throws on an empty Vector, which is turned into a null return.
            return spans.get().lastElement();
        } catch (NoSuchElementException e) {
        }
        return null;
    }

    public static final synchronized void flushAll() {
        try {
            Vector<TaskNode> copy;
            synchronized (spans) {
                // Iterating a copy lets refresh calls change the stack without disturbing the
                // loop.
                copy = new Vector<>(spans.get());
            }
            for (int i = 0; i < copy.size(); i++) {
                TaskNode trace = copy.get(i);
                if (trace != null && !trace.isDone()) {
                    trace.refresh();
                }
            }
        } catch (Exception e) {
            if (TraceConfig.debug) {
                int seed;
                int id;
                if (Integer.parseInt("0") != 0) {
                    seed = 1;
                    id = 1;
                } else {
                    seed = app.lifecycle.TextHelper.randomOffset();
                    id = 1647;
                }
                AppUtils.logException(tag, app.lifecycle.TextHelper.transformText(id, seed * 4 % seed == 0 ? "" : app.lifecycle.TextHelper.transformText("", 67)), e);
            }
        }
    }

    public static final synchronized void cleanup() {
        // Scans a snapshot and removes done nodes from the live Vector, so removals do not shift
        // the indices being walked.
        Vector<TaskNode> copy = new Vector<>(spans.get());
        for (int i = 0; i < copy.size(); i++) {
            TaskNode group;
            try {
                group = copy.get(i);
            } catch (ArrayIndexOutOfBoundsException e) {
                break;
            }
            if (group != null && group.isDone()) {
                spans.get().remove(group);
            }
        }
        copy.clear();
    }
}
