package app.lifecycle2;

import app.net.Connection;
import app.timing.TimingPhase;
import app.trace.Trace;
import config.Settings;

/** Stand-in for the analytics agent's lifecycle action creator (outside code): the user action a display joins. */
public interface LogLevel {

    Connection open(String name, Settings start);

    void bind(Trace<TimingPhase> display, Connection parent, RequestTracker tracker);
}
