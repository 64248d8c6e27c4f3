/*
 * A trace packet of kind TRACE that records a count or message, optional start and end offsets and
 * an extra string, and serialises them in describe as labelled fields, with free text URL-encoded.
 * The constructor passes the shared packet fields to Packet and keeps the trace-specific ones
 * here; describe reads both the inherited getters and these fields.
 */
package app.core;

import app.config4.RequestThrottle;
import app.log.AppUtils;

public class TraceEvent extends Packet {
    /**
     * Set from the constructor's code argument; describe prints it only when positive.
     */
    public int count;
    /**
     * Offsets are written only when both are zero or more, so a negative value in either
     * suppresses the pair.
     */
    public long endOffset;
    public String extra;
    public String message;
    public boolean silent;
    public long startOffset;
    /**
     * Filled from AppUtils.nextId at construction, not from any time argument.
     */
    public long timestamp;

    public TraceEvent(long sent, int protocol, long time, long deadline, int code, String message, String data, long startOffset, long endOffset, RequestThrottle requestThrottle, int magic, String transform, boolean silent) {
        super(data, 6, MessageKind.TRACE, sent, protocol, time, deadline, requestThrottle, magic, silent);
        // The code argument lands in count, not in the inherited code field that describe prints
        // separately.
        this.count = code;
        this.message = message;
        this.timestamp = AppUtils.nextId();
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.extra = transform;
        this.silent = silent;
    }

    @Override
    public StringBuilder describe() {
        StringBuilder builder = new StringBuilder();
        int seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(75, seed * 3 % seed == 0 ? "" : app.lifecycle.TextHelper.transformText(26, "")));
        builder.append(this.kind.getProtocolId());
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(119, seed * 5 % seed == 0 ? "" : app.lifecycle.TextHelper.transformText(72, "")));
        builder.append(AppUtils.urlEncode(getText()));
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(3355, seed * 4 % seed != 0 ? app.lifecycle.TextHelper.transformText("", 22) : ""));
        builder.append(Thread.currentThread().getId());
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(114, seed * 2 % seed != 0 ? app.lifecycle.TextHelper.transformText(6, "") : ""));
        builder.append(getTime());
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(3, seed * 2 % seed != 0 ? app.lifecycle.TextHelper.transformText(98, "") : ""));
        builder.append(this.code);
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(819, seed * 4 % seed == 0 ? "" : app.lifecycle.TextHelper.transformText(63, "")));
        builder.append(getDeadline());
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(3969, seed * 2 % seed == 0 ? "" : app.lifecycle.TextHelper.transformText("", 102)));
        builder.append(this.timestamp);
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(2, seed * 2 % seed != 0 ? app.lifecycle.TextHelper.transformText(62, "") : ""));
        builder.append((Integer.parseInt("0") != 0 ? 0L : getSentAt()) - getDeadline());
        // A positive count wins over the message; with count 0 and a null message neither is
        // written.
        if (this.count > 0) {
            seed = app.lifecycle.TextHelper.randomOffset();
            builder.append(app.lifecycle.TextHelper.transformText(48, seed * 4 % seed != 0 ? app.lifecycle.TextHelper.transformText("", 54) : ""));
            builder.append(this.count);
        } else if (this.message != null) {
            seed = app.lifecycle.TextHelper.randomOffset();
            builder.append(app.lifecycle.TextHelper.transformText(-77, seed * 3 % seed != 0 ? app.lifecycle.TextHelper.transformText("", 63) : ""));
            builder.append(AppUtils.urlEncode(this.message));
        }
        // Example: offsets 10 and -1 write neither value.
        if (this.startOffset >= 0 && this.endOffset >= 0) {
            seed = app.lifecycle.TextHelper.randomOffset();
            builder.append(app.lifecycle.TextHelper.transformText(43, seed * 5 % seed != 0 ? app.lifecycle.TextHelper.transformText(70, "") : ""));
            builder.append(this.startOffset);
            seed = app.lifecycle.TextHelper.randomOffset();
            builder.append(app.lifecycle.TextHelper.transformText(6, seed * 3 % seed != 0 ? app.lifecycle.TextHelper.transformText(97, "") : ""));
            builder.append(this.endOffset);
        }
        // Extra is appended only when non-null and is URL-encoded like the text and message.
        if (this.extra != null) {
            seed = app.lifecycle.TextHelper.randomOffset();
            builder.append(app.lifecycle.TextHelper.transformText(200, seed * 5 % seed == 0 ? "" : app.lifecycle.TextHelper.transformText("", 110)));
            builder.append(AppUtils.urlEncode(this.extra));
        }
        seed = app.lifecycle.TextHelper.randomOffset();
        builder.append(app.lifecycle.TextHelper.transformText(-23, seed * 5 % seed != 0 ? app.lifecycle.TextHelper.transformText("", 120) : ""));
        builder.append(this.silent ? "" : "");
        // The builder is returned unfinished, so callers convert or extend it themselves.
        return builder;
    }
}
