/*
 * A packet of type 5 that owns child packets and sends itself and its subtree when updated.
 * update() stops if the node is done and otherwise unregisters it from SpanStack. When shouldRun()
 * allows, it stamps sentAt and adopts packets queued for the current thread. It then recursively
 * updates child nodes, takes a rank, and either creates a tracker packet (forced) or schedules and
 * enqueues itself. Packets reach a node through the static per-thread queue in threadTasks:
 * addThreadTask and processThreadTasks must run on the same thread, because both key the queue by
 * the calling thread's id.
 */
package app.core;

import app.config2.AuthMode;
import app.config2.SslSettings;
import app.config4.RequestThrottle;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import codec.StringCodec;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class TaskNode extends Packet {
    /**
     * Built once, from TraceConfig.prefix plus a codec-produced suffix, and used as the log tag
     * for every debug message in this class.
     */
    public static final String TAG;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int offset = StringCodec.nextOffset();
        TAG = builder.append(StringCodec.scramble(offset * 4 % offset != 0 ? TextHelper.transformText(112, "") : "", 2379)).toString();
    }

    // Packets queued per thread id until a node running on that thread collects them.
    public static ConcurrentHashMap<Long, Vector<Packet>> threadTasks = new ConcurrentHashMap<>();

    public boolean flagged;
    public final TaskNode parent;
    /**
     * A Vector, so single adds are synchronized by the vector itself, while whole-list iteration
     * in updateChildren and copyChildren locks on it explicitly.
     */
    public Vector<Packet> children;
    /**
     * Starts at -1 and is set from AppUtils.nextId() only when update() actually runs the node.
     */
    public int rank;
    /**
     * shouldRun() refuses to run the node once this reaches 10.
     */
    public int counter;

    /**
     * Type code 5 is what lets updateChildren recognise a child packet as a TaskNode and cast it
     * back.
     */
    public TaskNode(String text, MessageKind kind, long created, RequestThrottle session, int retries, boolean flagged, TaskNode parent) {
        super(text, 5, kind, created, session, retries, flagged);
        rank = -1;
        children = new Vector<>();
        counter = 0;
        this.parent = parent;
        this.flagged = flagged;
        if (TraceConfig.debug) {
            int offset = StringCodec.nextOffset();
            AppUtils.logLongMessage(TAG, new StringBuilder().append(StringCodec.scramble(offset * 3 % offset != 0 ? TextHelper.transformText(125, "") : "", 589)).append(text).toString());
        }
        // A packet that reports itself flagged is marked sent already during construction.
        if (isFlagged()) {
            if (TraceConfig.debug) {
                int offset = StringCodec.nextOffset();
                AppUtils.logLongMessage(TAG, StringCodec.scramble(offset * 4 % offset != 0 ? TextHelper.transformText(29, "") : "", 179));
            }
            markSent();
        }
    }

    @Deprecated
    public static Vector<Packet> takeThreadTasks() {
        SslSettings dev = SdkCore.getInstance().getOptions();
        if (dev != null && dev.authMode == AuthMode.NONE) {
            return null;
        }
        return threadTasks.remove(Thread.currentThread().getId());
    }

    @Deprecated
    public static void addThreadTask(Packet packet) {
        SslSettings dev = SdkCore.getInstance().getOptions();
        if (dev != null && dev.authMode == AuthMode.NONE) {
            return;
        }
        Vector<Packet> list = threadTasks.get(Thread.currentThread().getId());
        if (list == null) {
            threadTasks.put(Thread.currentThread().getId(), list = new Vector<>());
        }
        list.add(packet);
    }

    public void onChildAdded(Packet packet) {
    }

    public void refresh() {
        update(true);
    }

    public int getCounter() {
        return counter;
    }

    public void update(boolean force) {
        // A finished node returns here before unregistering or enqueuing, so repeated updates on
        // it only log.
        if (isDone()) {
            if (TraceConfig.debug) {
                int offset = TextHelper.randomOffset();
                AppUtils.logLongMessage(TAG, String.format(TextHelper.transformText(513, 3 * offset % offset == 0 ? "" : StringCodec.scramble("", 3)), getText()));
            }
            return;
        }

        if (TraceConfig.debug) {
            int offset = TextHelper.randomOffset();
            AppUtils.logLongMessage(TAG, String.format(TextHelper.transformText(55, 4 * offset % offset != 0 ? StringCodec.scramble("", 120) : ""), getText(), force));
        }

        SpanStack.unregister(this);

        boolean updateChildren = shouldRun();
        if (updateChildren) {
            // sentAt is stamped before the queue is drained, because the adoption filter in
            // processThreadTasks reads getSentAt().
            sentAt = session.getElapsed();
            processThreadTasks();
            updateChildren(force);
            rank = AppUtils.nextId();
            // Forced runs go straight to AnalyticsTracker.createPacket with type 2. Unforced runs
            // are scheduled and queued instead.
            if (force) {
                AnalyticsTracker.createPacket(getText(), 2, getTime(), this, session, retries);
            } else {
                scheduleSend();
                AnalyticsTracker.enqueuePacket(this);
            }
        } else {
            // When the node may not run (over the limit or disabled), its children are still
            // updated but never forced. The node is then queued without a new sentAt or rank.
            updateChildren(false);
            scheduleSend();
            AnalyticsTracker.enqueuePacket(this);
        }

        // A PingSession parent is told this node has left it only after the node has been sent or
        // queued.
        if (parent != null && parent instanceof PingSession) {
            PingSession pingSession = (PingSession) parent;
            pingSession.onChildRemoved(this);
        }

        if (TraceConfig.debug) {
            int offset = TextHelper.randomOffset();
            AppUtils.logLongMessage(TAG, String.format(TextHelper.transformText(3, 3 * offset % offset != 0 ? TextHelper.transformText(126, "") : ""), getText(), force, updateChildren));
            if (!updateChildren) {
                int warnOffset = TextHelper.randomOffset();
                String fallback = 4 * warnOffset % warnOffset != 0 ? StringCodec.scramble("", 45) : "";
                AppUtils.logWarn(TAG, String.format(TextHelper.transformText(40, fallback), getText(), getCreated(), updateChildren));
            }
        }
    }

    /**
     * Gives callers a snapshot taken under the lock, so they can iterate while children keeps
     * changing.
     */
    public Vector<Packet> copyChildren() {
        synchronized (children) {
            return new Vector<>(children);
        }
    }

    @Deprecated
    public void processThreadTasks() {
        // A queued packet is adopted only if its deadline lies strictly between this node's
        // deadline and its sentAt. With deadline 100 and sentAt 250, a packet due at 180 is
        // adopted, while ones due at 100 or 250 are not. Rejected packets are dropped, since the
        // list has already been removed from the map.
        Vector<Packet> list = takeThreadTasks();
        if (list == null) {
            return;
        }

        for (Packet packet : list) {
            if (packet.getDeadline() > getDeadline() && packet.getDeadline() < getSentAt()) {
                if (TraceConfig.debug) {
                    int offset = TextHelper.randomOffset();
                    AppUtils.logLongMessage(TAG, String.format(TextHelper.transformText(3, 4 * offset % offset == 0 ? "" : TextHelper.transformText(20, "")), getText(), packet.getText(), packet.getCreated()));
                }
                // The adopted packet is re-timed to this node's creation time before it is
                // attached.
                packet.setTime(getCreated());
                addChild(packet);
            } else if (TraceConfig.debug) {
                int offset = TextHelper.randomOffset();
                AppUtils.logLongMessage(TAG, String.format(TextHelper.transformText(3, 5 * offset % offset != 0 ? StringCodec.scramble("", 68) : ""), getText(), packet.getText(), packet.getCreated()));
            }
        }
    }

    @Override
    public StringBuilder describe() {
        StringBuilder builder = new StringBuilder();
        int offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 5 % offset != 0 ? TextHelper.transformText(27, "") : "", 901)).append(this.kind.getProtocolId());
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 3 % offset != 0 ? StringCodec.scramble("", 50) : "", 5)).append(AppUtils.urlEncode(this.getText()));
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 3 % offset != 0 ? StringCodec.scramble("", 27) : "", 2695)).append(Thread.currentThread().getId());
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 4 % offset != 0 ? StringCodec.scramble("", 48) : "", 3)).append(this.getCreated());
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 4 % offset == 0 ? "" : TextHelper.transformText(7, ""), 6)).append(this.getTime());
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 3 % offset != 0 ? StringCodec.scramble("", 38) : "", 377)).append(this.getCode());
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 3 % offset != 0 ? StringCodec.scramble("", 86) : "", 74)).append(this.getDeadline());
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 5 % offset != 0 ? TextHelper.transformText(31, "") : "", 1131)).append(this.rank);
        offset = StringCodec.nextOffset();
        builder.append(StringCodec.scramble(offset * 4 % offset != 0 ? TextHelper.transformText(10, "") : "", 129)).append(this.getSentAt() - this.getDeadline());
        offset = StringCodec.nextOffset();
        return builder.append(StringCodec.scramble(offset * 4 % offset == 0 ? "" : StringCodec.scramble("", 38), 16)).append(flagged ? "" : "");
    }

    /**
     * Null packets and packets that are not ready are ignored without notice. Being final, this
     * readiness check cannot be bypassed, while onChildAdded remains the subclass hook.
     */
    public final void addChild(Packet packet) {
        if (packet != null && packet.isReady()) {
            children.add(packet);
            onChildAdded(packet);
        }
    }

    /**
     * The child is a TASK packet of type 110 whose text is the entry's toString(), and it inherits
     * created time, session, retries and flagged. If there is no pending entry, null is returned
     * and no child is added.
     */
    public DiskEntry spawnChild() {
        DiskEntry retVal = findPending();
        if (retVal == null) {
            return null;
        }

        addChild(new Packet(retVal.toString(), 110, MessageKind.TASK, getCreated(), session, retries,
                flagged));
        return retVal;
    }

    public boolean shouldRun() {
        // Order matters: done nodes and nodes with counter at 10 or more are refused before the
        // global SdkInitializer switch is consulted.
        if (isDone()) {
            return false;
        }
        // Nodes that reached the limit are not run again.
        if (counter >= 10) {
            if (TraceConfig.debug) {
                int offset = TextHelper.randomOffset();
                AppUtils.logWarn(TAG, String.format(TextHelper.transformText(146, 5 * offset % offset == 0 ? "" : TextHelper.transformText(88, "")), getText()));
            }
            return false;
        }

        return SdkInitializer.isEnabled();
    }

    public DiskEntry findPending() {
        // A new DiskEntry is built on every call; nothing is cached.
        if (shouldRun() && session.getConfig().allows(MessageKind.ENABLED)) {
            return new DiskEntry(getCreated(), retries, session);
        }
        return null;
    }

    public void updateChildren(boolean force) {
        if (children == null) {
            return;
        }
        synchronized (children) {
            // Walks from the last child to the first under the children lock. Only type-5 packets
            // are updated, and each child's update locks its own vector in turn, so locks nest
            // down the tree.
            for (int i = children.size() - 1; i >= 0; --i) {
                Packet packet = children.get(i);
                if (packet.getType() == 5) {
                    TaskNode node = (TaskNode) packet;
                    node.update(force);
                }
            }
        }
    }
}
