package transport;

import java.util.ArrayList;
import java.util.Map;

import app.core.PingSession;
import app.lifecycle2.LogLevel;
import app.lifecycle2.RequestTracker;
import app.net.Connection;
import app.net.ConnectionImpl;
import app.timing.TimingPhase;
import app.trace.Trace;
import clock.RequestClock;
import config.Settings;
import holder.RequestHolder;
import payload.Payload;
import tracking.Key;

/**
 * Stand-in for the analytics agent's lifecycle action creator (outside code): a display joins the open user action,
 * or one started for it (which closes after its grace period, once the display is over); when that user action
 * closes first, the display still pending is closed too.
 */
public interface ConnectionFactoryBase extends LogLevel {

    void sendRequest(RequestHolder<Payload> holder, Connection connection, ResultHandler handler);

    ConnectionImpl connect(String name, RequestClock clock);

    @Override
    default Connection open(String name, Settings start) {
        ConnectionImpl action = connect(name, start);
        action.setLevel(PingSession.pingInterval);
        return action;
    }

    @Override
    default void bind(Trace<TimingPhase> display, Connection parent, RequestTracker tracker) {
        sendRequest(display, parent, holder -> {
            for (Map.Entry<Key, Trace<TimingPhase>> entry : new ArrayList<>(tracker.entries.entrySet())) {
                if (entry.getValue() == holder) {
                    tracker.cancel(entry.getKey());
                }
            }
        });
    }
}
