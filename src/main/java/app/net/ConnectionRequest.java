/*
 * Request node that takes its kind, timing, throttle, code and session from a ConnectionImpl and
 * reports its end to a RequestHandle: complete signals success, update signals release.
 */
package app.net;

import app.core.MessageKind;
import app.core.TaskNode;
import dispatch.RequestHandle;

public class ConnectionRequest extends TaskNode {

    public final Connection connection;
    public final RequestHandle handle;

    /**
     * Needs a ConnectionImpl rather than any Connection because the session comes from getStream.
     */
    public ConnectionRequest(String string, ConnectionImpl connection, RequestHandle handle) {
        super(string, MessageKind.REQUEST, connection.getDuration(), connection.getInfo(), connection.getCode(), false, connection.getStream());

        this.handle = handle;
        this.connection = connection;
    }

    public void complete() {
        if (isDone()) {
            return;
        }

        super.update(false);
        this.handle.success();
    }

    /**
     * The flag is ignored; the parent is always updated with false.
     */
    @Override
    public void update(boolean d) {
        if (isDone()) {
            return;
        }

        super.update(false);
        this.handle.release();
    }

    @Override
    public StringBuilder describe() {
        return new StringBuilder();
    }

    public Connection getConnection() {
        return connection;
    }
}
