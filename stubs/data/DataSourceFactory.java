package data;

import app.net.Connection;
import app.net.ConnectionImpl;
import app.net.DeferredRequest;
import app.timing.TimingPhase;
import app.trace.Trace;
import config.Settings;

/**
 * Stand-in for the analytics agent's lifecycle action factory (outside code): a new activity display, with the
 * child segment its user action waits for.
 */
public class DataSourceFactory implements DataSource {

    @Override
    public Trace<TimingPhase> query(String name, Connection parent, Settings start) {
        return new Trace<>(name, parent, new DeferredRequest(name, (ConnectionImpl) parent), start);
    }
}
