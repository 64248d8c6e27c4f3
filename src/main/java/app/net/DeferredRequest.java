/*
 * Request node whose result goes to a ResultHandler. sendRequest binds a holder and handler to it,
 * and an update while it is not done passes the holder to the handler.
 */
package app.net;

import app.core.MessageKind;
import app.core.TaskNode;
import holder.RequestHolder;
import payload.Payload;
import transport.ResultHandler;

public class DeferredRequest extends TaskNode {
    public ResultHandler handler;
    public RequestHolder<Payload> holder;

    public DeferredRequest(String string, ConnectionImpl connection) {
        super(string, MessageKind.REQUEST, connection.getDuration(), connection.getInfo(), connection.getCode(), false, connection.getStream());
    }

    @Override
    public void update(boolean d) {
        if (isDone()) {
            return;
        }

        super.update(false);
        // handler is null until bind runs, so bind has to come before an update of a request that
        // is not done.
        this.handler.dispatch(this.holder);
    }

    @Override
    public StringBuilder describe() {
        return new StringBuilder();
    }

    public void bind(RequestHolder<Payload> holder, ResultHandler handler) {
        this.handler = handler;
        this.holder = holder;
    }
}
