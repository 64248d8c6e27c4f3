/*
 * Accumulates timing and header state for one traced request across the ApiCall callbacks fed to
 * handleEvent, then reports it through send. handleEvent stamps startTime on the first PENDING
 * call and stamps expiresAt when a FAILED, NETWORK or TIMEOUT call completes. It also saves values
 * and headers from completed calls and replays them into later PENDING calls. send needs a
 * DiskEntry from setConfig both to build a TraceEvent for AnalyticsTracker and to call
 * consumeTimeout on the listener for that key.
 */
package app.http3;

import app.config4.RequestThrottle;
import app.core.AnalyticsTracker;
import app.core.DiskEntry;
import app.core.Packet;
import app.core.PingSession;
import app.core.SdkInitializer;
import app.core.TraceConfig;
import app.core.TraceEvent;
import app.network.HttpUrlConnectionCall;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.text.TextCodec;

import java.util.List;
import java.util.Map;

public final class RequestDispatcher {

    public static final String LOG_TAG;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int offset = TextCodec.getRuntimeOffset();
        LOG_TAG = builder.append(TextCodec.transformText(offset * 4 % offset != 0 ? TextHelper.transformText(4, "") : "", 61)).toString();
    }

    public DiskEntry config;
    public String sessionId;
    /**
     * Elapsed-clock reading taken at the first PENDING call; 0 or less means not yet set.
     */
    public long startTime;
    /**
     * Completion stamp, with 0 or less meaning unset; TIMEOUT and cached FAILED calls fill it only
     * when unset, while NETWORK and NO_CACHE FAILED calls may overwrite or clear it.
     */
    public long expiresAt;
    /**
     * Copies of a completed call's startTime and endTime fields; -1 means nothing saved, so later
     * PENDING calls keep or compute their own.
     */
    public long timeoutMs = -1;
    public long maxAge = -1;
    public boolean dispatched;
    /**
     * Header maps saved from a completed call and replayed into later PENDING calls; null means
     * nothing saved.
     */
    public Map<String, List<String>> cachedHeaders = null;
    public Map<String, List<String>> responseHeaders = null;
    public final RequestThrottle clock;
    public ApiCall pendingEvent;
    public Packet lastEvent;
    public String lastEventJson;
    public PingSession listener;

    public RequestDispatcher(PingSession listener, RequestThrottle clock) {
        this.listener = listener;
        this.clock = clock;
    }

    public void setConfig(DiskEntry config) {
        this.config = config;
    }

    public void send(ApiCall call) {
        // Debug-only logging of the dispatcher state and of the call's summary, status and body;
        // it does not change what is sent.
        if (TraceConfig.debug) {
            String summary;
            if (config != null) {
                summary = config.toString();
            } else {
                int fallbackOffset = TextCodec.getRuntimeOffset();
                summary = TextCodec.transformText(fallbackOffset * 4 % fallbackOffset == 0 ? "" : TextHelper.transformText(66, ""), 73);
            }
            int offset = TextCodec.getRuntimeOffset();
            String timingFormat = TextCodec.transformText(offset * 4 % offset != 0 ? TextHelper.transformText(84, "") : "", 1221);
            AppUtils.logLongMessage(LOG_TAG, String.format(timingFormat, startTime, expiresAt, sessionId, summary));
            offset = TextCodec.getRuntimeOffset();
            String resultFormat = TextCodec.transformText(offset * 4 % offset == 0 ? "" : TextHelper.transformText(92, ""), 41);
            AppUtils.logLongMessage(LOG_TAG, String.format(resultFormat, call.getSummary(), call.statusCode, call.responseBody));
        }
        // A TraceEvent is built only when the SDK is enabled and setConfig has supplied a
        // DiskEntry; it combines this dispatcher's timestamps with the call's status, body and
        // timing fields.
        if (SdkInitializer.isEnabled() && config != null) {
            TraceEvent event = new TraceEvent(
                    config.getKey(),
                    config.getValue(),
                    startTime,
                    expiresAt,
                    call.statusCode,
                    call.responseBody,
                    call.getSummary(),
                    call.startTime,
                    call.endTime,
                    clock,
                    config.getSize(),
                    call.queryString,
                    true
            );
            // Keeps the event and its describe() text for toString; without recording, lastEvent
            // keeps its earlier value or stays null.
            if (ThreadFlags.recording) {
                this.lastEvent = event;
                this.lastEventJson = event.describe().toString();
            }
            AnalyticsTracker.sendPacket(event);
        }
        // Runs even when the SDK is disabled, as long as a config and a listener exist.
        if (listener != null && config != null) {
            listener.consumeTimeout(config.getKey());
        }
    }

    /**
     * sessionId comes from the first call's title and is kept afterwards. Any source other than
     * the four handled below changes only sessionId.
     */
    public void handleEvent(ApiCall call) {
        if (sessionId == null) {
            sessionId = call.getTitle();
        }
        if (TraceConfig.debug) {
            AppUtils.logLongMessage(LOG_TAG, new StringBuilder()
                    .append(Integer.parseInt("0") == 0 ? call.getKind() : "")
                    .append("")
                    .append(call.settings)
                    .append("")
                    .append(call.source)
                    .toString());
        }
        RequestThrottle nanoSource;
        switch (call.source) {
            case FAILED:
                // For a cached HttpUrlConnectionCall, sizes and headers are worked out on the
                // connection before they are copied below.
                if (call instanceof HttpUrlConnectionCall && call.settings != CacheOptions.NO_CACHE) {
                    HttpUrlConnectionCall connection = (HttpUrlConnectionCall) call;
                    connection.computeResponseSize();
                    connection.loadResponseHeaders();
                    connection.stripHeaders();
                }
                if (call.startTime >= 0) {
                    this.timeoutMs = call.startTime;
                }
                if (call.endTime >= 0) {
                    this.maxAge = call.endTime;
                }
                if (call.responseHeaders != null) {
                    this.responseHeaders = call.responseHeaders;
                }
                if (call.requestHeaders != null) {
                    this.cachedHeaders = call.requestHeaders;
                }
                // NO_CACHE always restamps expiresAt. Otherwise dispatched follows call.succeeded,
                // and expiresAt is stamped only if still unset; the early return keeps an existing
                // stamp.
                if (call.settings == CacheOptions.NO_CACHE) {
                    nanoSource = clock;
                } else {
                    dispatched = call.succeeded;
                    if (this.expiresAt <= 0) {
                        nanoSource = clock;
                    } else {
                        return;
                    }
                }
                this.expiresAt = nanoSource.getElapsed();
                break;
            case NETWORK:
                if (call.startTime >= 0) {
                    this.timeoutMs = call.startTime;
                }
                if (call.endTime >= 0) {
                    this.maxAge = call.endTime;
                }
                if (call.responseHeaders != null) {
                    this.responseHeaders = call.responseHeaders;
                }
                if (call.requestHeaders != null) {
                    this.cachedHeaders = call.requestHeaders;
                }
                // A NO_CACHE result after a stamp clears expiresAt and returns without marking
                // dispatched. Example: with expiresAt 900 the call leaves 0, and the next such
                // call stamps the current clock.
                if ((call.settings == CacheOptions.NO_CACHE) && this.expiresAt > 0) {
                    this.expiresAt = 0;
                    return;
                }
                dispatched = true;
                this.expiresAt = clock.getElapsed();
                break;
            case PENDING:
                // Only the first PENDING call stamps startTime; for example, a clock of 1500 sets
                // it once and later calls keep 1500.
                if (this.startTime <= 0) {
                    this.startTime = clock.getElapsed();
                }
                // Saved values override the call's own; when nothing is saved, an
                // HttpUrlConnectionCall computes them itself, given whether it is NO_CACHE.
                if (this.timeoutMs >= 0) {
                    call.startTime = this.timeoutMs;
                } else if (call instanceof HttpUrlConnectionCall) {
                    ((HttpUrlConnectionCall) call).computeRequestSize(call.settings == CacheOptions.NO_CACHE);
                }
                if (this.maxAge >= 0) {
                    call.endTime = this.maxAge;
                }
                if (this.cachedHeaders != null) {
                    call.requestHeaders = this.cachedHeaders;
                } else if (call instanceof HttpUrlConnectionCall) {
                    ((HttpUrlConnectionCall) call).applyDefaultHeaders(call.settings == CacheOptions.NO_CACHE);
                }
                if (this.responseHeaders != null) {
                    call.responseHeaders = this.responseHeaders;
                }
                break;
            case TIMEOUT:
                // TIMEOUT counts as success, since parseInt of "0" is 0 and dispatched becomes
                // true; expiresAt is stamped only if unset.
                call.succeeded = true;
                dispatched = Integer.parseInt("0") == 0;
                if (this.expiresAt <= 0) {
                    this.expiresAt = clock.getElapsed();
                }
        }
    }

    /**
     * Joins the fields with "&&" separators; every parseInt("0") test takes the value branch, and
     * absent objects get a TextCodec-produced text instead.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(Integer.parseInt("0") != 0 ? "" : String.valueOf(dispatched))
                .append('&')
                .append('&')
                .append(Integer.parseInt("0") != 0 ? "" : String.valueOf(startTime))
                .append('&')
                .append('&')
                .append(Integer.parseInt("0") != 0 ? "" : String.valueOf(expiresAt))
                .append('&')
                .append('&')
                .append(Integer.parseInt("0") != 0 ? "" : String.valueOf(sessionId))
                .append('&')
                .append('&');
        if (config != null) {
            builder.append(config.toString());
        } else {
            int offset = TextCodec.getRuntimeOffset();
            builder.append(TextCodec.transformText(offset * 4 % offset != 0 ? TextCodec.transformText("", 53) : "", 3));
        }
        builder.append('&').append('&');
        if (listener != null) {
            builder.append(listener.describe().toString());
        } else {
            int offset = TextCodec.getRuntimeOffset();
            builder.append(TextCodec.transformText(offset * 5 % offset != 0 ? TextCodec.transformText("", 23) : "", 152));
        }
        builder.append('&').append('&');
        // Tests lastEvent but prints lastEventJson, which send sets at the same time.
        if (lastEvent != null) {
            builder.append(lastEventJson);
        } else {
            int offset = TextCodec.getRuntimeOffset();
            builder.append(TextCodec.transformText(offset * 3 % offset == 0 ? "" : TextHelper.transformText(36, ""), 2835));
        }
        return builder.toString();
    }
}
