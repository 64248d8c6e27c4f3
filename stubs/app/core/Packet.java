package app.core;

import app.config4.RequestThrottle;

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
    public long code;
    public long created;
    public long deadline;
    public long time;
    public long sentAt;
    public boolean done;
    public RequestThrottle session;
    public int retries;
    public boolean concurrent;
    public boolean flagged;

    public Packet(String text, int type, MessageKind kind, long code, RequestThrottle session, int retries, boolean flagged) {
        this(text, type, kind, code, 0, HybridClock.millis(), 0L, session, retries, flagged);
    }

    public Packet(String text, int type, MessageKind kind, long code, int sequence, long created, long deadline,
                  RequestThrottle session, int retries, boolean flagged) {
        this.text = text;
        this.type = type;
        this.kind = kind;
        this.protocol = kind;
        this.code = code;
        this.created = created;
        this.deadline = deadline;
        this.time = sequence;
        this.session = session;
        this.retries = retries;
        this.flagged = flagged;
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

    public boolean isActive() {
        return !done;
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

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isReady() {
        return done && sentAt == 0L;
    }

    public void markSent() {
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
