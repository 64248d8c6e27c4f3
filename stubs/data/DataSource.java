package data;

import app.net.Connection;
import app.timing.TimingPhase;
import app.trace.Trace;
import config.Settings;

/** Stand-in for the analytics agent's lifecycle action factory (outside code). */
public interface DataSource {

    Trace<TimingPhase> query(String name, Connection parent, Settings start);
}
