package core;

import app.core.SpanStack;
import app.core.TaskNode;

/** Stand-in for the analytics agent's per-thread stack of open actions (outside code), kept in SpanStack. */
public final class PacketCollector {

    private static final PacketCollector queue = new PacketCollector();

    public static PacketCollector getPacketQueue() {
        return queue;
    }

    public void enqueue(TaskNode action) {
        SpanStack.spans.get().add(action);
    }
}
