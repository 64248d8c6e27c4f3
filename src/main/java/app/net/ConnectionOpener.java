/*
 * Returns the PingSession a connection runs on. The current one is reused unless its counter is 9
 * or more; otherwise a new one is created from the clock, the resolved string and the SdkCore
 * mode. Either way its timer is stopped and its throttle's last check is set to the HybridClock
 * time.
 */
package app.net;

import clock.RequestClock;
import app.core.HybridClock;
import app.core.PingSession;
import app.core.SdkCore;
import app.core.TraceConfig;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.config4.RequestThrottle;
import util.TextUtils;

public final class ConnectionOpener {
    /**
     * Log tag for this class, built once at class load from the trace prefix.
     */
    public static final String prefix;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int offset = TextHelper.nextOffset();
        prefix = builder.append(TextHelper.transformText(-23,
                offset * 2 % offset == 0 ? "" : TextUtils.padText("", 5))).toString();
    }

    private ConnectionOpener() {
    }

    public static PingSession open(String string, RequestClock clock) {
        PingSession session = PingSession.getCurrentInstance();
        SdkCore core = null;
        // A current session at level 9 or above is dropped and a fresh one is created.
        if (session != null && session.getCounter() >= 9) {
            // When debug tracing is on, the dropped session's text is logged under prefix.
            if (TraceConfig.debug) {
                String tag = prefix;
                StringBuilder builder = new StringBuilder();
                int offset = TextUtils.nextOffset();
                String message = offset * 4 % offset != 0 ? TextUtils.padText("", 82) : "";
                message = TextUtils.padText(message, 145);
                builder.append(message);
                message = session.getText();
                AppUtils.logLongMessage(tag, builder.append(message).append("").toString());
            }
            // Clearing the reference routes into the creation branch, so counter 8 keeps the
            // session and counter 9 replaces it.
            session = null;
        }
        if (session == null) {
            long timestamp = clock.getTimestamp();
            RequestThrottle throttle = RequestThrottle.syncTime(false, timestamp);
            core = SdkCore.getInstance();
            session = PingSession.create(string, throttle, core.mode);
            // Last activity is the clock timestamp measured from the throttle's base time.
            session.lastActivity(clock.getTimestamp() - session.getThrottle().getBaseTime());
            session.setTime(clock.getLimit());
        }
        session.stopTimer();
        session.getThrottle().updateLastCheck(HybridClock.millis());
        return session;
    }
}
