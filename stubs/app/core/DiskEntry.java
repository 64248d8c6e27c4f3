package app.core;

import app.config4.RequestThrottle;

/**
 * Stand-in for the analytics agent's web request tag (outside code): the header value that ties an outgoing
 * request to the user action (key = the action's start), the server id (value) and the session.
 */
public final class DiskEntry {

    private final long key;
    private final int value;
    private final RequestThrottle session;

    public DiskEntry(long key, int value, RequestThrottle session) {
        this.key = key;
        this.value = value;
        this.session = session;
    }

    public long getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public int getSize() {
        return toString().length();
    }

    @Override
    public String toString() {
        return "MT_3_" + value + "_" + ConnectionMode.visitorId + "_" + (session == null ? 0 : session.getBaseTime())
                + "_" + SdkCore.packageName + "_" + key + "_" + Thread.currentThread().getId();
    }
}
