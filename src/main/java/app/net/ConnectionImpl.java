/*
 * Adapts a PingSession to the Connection contract; each method forwards to one session call, and
 * getStream hands out that same session.
 */
package app.net;

import app.core.Packet;
import app.core.PingSession;
import app.config4.RequestThrottle;

public class ConnectionImpl implements Connection {

    public final PingSession stream;

    public ConnectionImpl(PingSession stream) {
        this.stream = stream;
    }

    /**
     * Passes the level to the session as the delay for startWithDelay.
     */
    public void setLevel(int level) {
        stream.startWithDelay(level);
    }

    @Override
    public void send(Packet packet) {
        stream.addChild(packet);
    }

    @Override
    public int getCode() {
        return stream.getStatus();
    }

    @Override
    public RequestThrottle getInfo() {
        return stream.getThrottle();
    }

    @Override
    public long getDuration() {
        return stream.getStartTime();
    }

    @Override
    public boolean isOpen() {
        return stream.isActive();
    }

    @Override
    public void close() {
        stream.ensureStarted();
    }

    /**
     * The request constructors use this to tie each request to the same session.
     */
    @Deprecated
    public PingSession getStream() {
        return this.stream;
    }
}
