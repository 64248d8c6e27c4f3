package app.core;

import app.config4.RequestThrottle;

/**
 * Stand-in for the analytics agent's error/crash segment base (outside code): the reason (appKey), stack trace
 * (token), summary (address) and the reporting technology (extra), written into the beacon only when present.
 */
public abstract class ProtocolPacket extends Packet {

    public boolean enabled;
    public String appKey;
    public String token;
    public String address;
    public String extra;

    public ProtocolPacket(String text, int type, MessageKind kind, String appKey, String token, String address,
                          long code, RequestThrottle session, int retries, String extra, boolean enabled) {
        super(text, type, kind, code, session, retries, false);
        this.appKey = appKey;
        this.token = token;
        this.address = address;
        this.extra = extra;
        this.enabled = enabled;
        this.deadline = created;
        this.done = true;
    }

    public static void appendIfPresent(StringBuilder sb, String key, String value) {
        if (value != null && !value.isEmpty()) {
            sb.append(key).append(value);
        }
    }
}
