package app.trace;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.TaskNode;
import app.net.Connection;
import app.net.DeferredRequest;
import app.time.TimePoint;
import app.timing.TimingPhase;
import config.Settings;
import holder.RequestHolder;
import payload.Payload;
import request.ResultHolder;

/**
 * Stand-in for the analytics agent's lifecycle action (outside code): the display of one activity, from its start
 * point to its end point, with the time each lifecycle phase was reached, inside the user action (connection) that
 * waits for it through its child segment (task).
 */
public class Trace<P> implements RequestHolder<Payload> {

    private final String name;
    private final Connection connection;
    private final DeferredRequest task;
    private final TimePoint startPoint;
    private TimePoint endPoint;
    private final Map<TimingPhase, TimePoint> timings = new EnumMap<>(TimingPhase.class);
    private final AtomicBoolean finished = new AtomicBoolean();

    public Trace(String name, Connection connection, DeferredRequest task, Settings start) {
        this.name = name;
        this.connection = connection;
        this.task = task;
        this.startPoint = TimePoint.of(start);
    }

    public AtomicBoolean flag() {
        return finished;
    }

    /** Sets the end point. */
    public synchronized void setSettings(Settings end) {
        endPoint = TimePoint.of(end);
    }

    /** Records the first time each phase is reached. */
    public synchronized void complete(ResultHolder event) {
        if (!finished.get() && !timings.containsKey(event.phase)) {
            timings.put(event.phase, TimePoint.of(event.point));
        }
    }

    public String getName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }

    public TaskNode getTask() {
        return task;
    }

    @Override
    public DeferredRequest getRequest() {
        return task;
    }

    public synchronized Map<TimingPhase, TimePoint> getTimings() {
        return Collections.unmodifiableMap(new EnumMap<>(timings));
    }

    public TimePoint getStartPoint() {
        return startPoint;
    }

    public synchronized TimePoint getEndPoint() {
        return endPoint;
    }

    @Override
    public synchronized String toString() {
        return name + " " + timings.keySet();
    }
}
