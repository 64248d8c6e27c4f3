package app.core;

import app.config4.RequestThrottle;
import app.log.AppUtils;

/**
 * Stand-in for the analytics agent's base event segment (outside code): the name, segment type and event kind,
 * the session it belongs to, its start (created) and end (deadline) times, and its send state. Each kind of event
 * writes its beacon text in describe().
 */
public class Packet {

    public String text;
    public int type;
    public MessageKind kind;
    public MessageKind protocol;
    public int code;
    public long created;
    public long deadline;
    public long time;
    public long sentAt;
    public boolean done;
    public RequestThrottle session;
    public int retries;
    public boolean concurrent;
    public boolean disabled;

    public Packet(String text, int type, MessageKind kind, long parent, RequestThrottle session, int retries, boolean flagged) {
        this(text, type, kind, parent, AppUtils.nextId(), HybridClock.millis(), 0L, session, retries, flagged);
    }

    /** parent: the id of the action it belongs to (time); sequence: its event sequence number (code). */
    public Packet(String text, int type, MessageKind kind, long parent, int sequence, long created, long deadline,
                  RequestThrottle session, int retries, boolean flagged) {
        this.text = text;
        this.type = type;
        this.kind = kind;
        this.protocol = kind;
        this.code = sequence;
        this.created = created;
        this.deadline = deadline;
        this.time = parent;
        this.session = session;
        this.retries = retries;
        this.concurrent = flagged;
    }

    public Packet(String text, int type, RequestThrottle session, int retries, boolean flagged) {
        this(text, type, null, 0L, session, retries, flagged);
    }

    public StringBuilder describe() {
        return new StringBuilder().append("et=").append(type).append("&na=").append(text)
                .append("&it=").append(Thread.currentThread().getId()).append("&t0=").append(created);
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return text;
    }

    public long getCreated() {
        return created;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCode() {
        return code;
    }

    public long getDeadline() {
        return deadline;
    }

    public RequestThrottle getThrottle() {
        return session;
    }

    /** The server id the segment is sent for. */
    public int getStatus() {
        return retries;
    }

    /** The segment's id, which its children carry as their parent id. */
    public long getStartTime() {
        return created;
    }

    /** Whether the segment is closed: an action that has left accepts no more children. */
    public boolean isActive() {
        return done;
    }

    /** Sets the segment's start (an offset within its session). */
    public void lastActivity(long start) {
        deadline = start;
    }

    /** The segment's end time. */
    public long getTimeout() {
        return sentAt;
    }

    public long getSentAt() {
        return sentAt;
    }

    public int getType() {
        return type;
    }

    public MessageKind getKind() {
        return kind;
    }

    public boolean isDone() {
        return done;
    }

    /** A segment without a name is not recorded. */
    public boolean isFlagged() {
        return text == null || text.isEmpty();
    }

    /** Whether the segment may still join an action (not disabled). */
    public boolean isReady() {
        return !disabled;
    }

    /** Disables the segment: it is closed and never saved. */
    public void markSent() {
        disabled = true;
        done = true;
    }

    public void scheduleSend() {
        if (deadline == 0L) {
            deadline = HybridClock.millis();
        }
        done = true;
    }

    public long getSessionLimit() {
        return session == null ? 0L : session.getBaseTime();
    }
}
