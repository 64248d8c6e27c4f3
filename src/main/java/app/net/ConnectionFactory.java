/*
 * Opens connections and sends deferred requests over them. connect resolves a name, opens a
 * PingSession through ConnectionOpener and wraps it in a ConnectionImpl. sendRequest binds the
 * request, sends it, then adds it to the shared packet queue.
 */
package app.net;

import clock.RequestClock;
import core.PacketCollector;
import holder.RequestHolder;
import payload.Payload;
import transport.ConnectionFactoryBase;
import transport.ResultHandler;

public class ConnectionFactory implements ConnectionFactoryBase {

    public final UrlResolver resolver;

    public ConnectionFactory(UrlResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void sendRequest(RequestHolder<Payload> holder, Connection connection, ResultHandler handler) {
        DeferredRequest request = holder.getRequest();
        // Binding first means the handler and holder are already set when the request runs its
        // update.
        request.bind(holder, handler);
        connection.send(request);
        PacketCollector.getPacketQueue().enqueue(request);
    }

    @Override
    public ConnectionImpl connect(String name, RequestClock clock) {
        return new ConnectionImpl(ConnectionOpener.open(resolver.resolve(name), clock));
    }
}
