/*
 * Dispatches connection requests and opens connections. dispatch sends a ConnectionRequest on the
 * connection it carries, then adds it to the shared packet queue. connect resolves the name with
 * the resolver held in connection and wraps the opened PingSession.
 */
package app.net;

import clock.RequestClock;
import core.PacketCollector;
import dispatch.RequestDispatcher;

public class ConnectionFactoryImpl implements RequestDispatcher {
    public final UrlResolver connection;

    public ConnectionFactoryImpl(UrlResolver resolver) {
        this.connection = resolver;
    }

    @Override
    public void dispatch(ConnectionRequest request) {
        request.getConnection().send(request);
        PacketCollector.getPacketQueue().enqueue(request);
    }

    @Override
    public ConnectionImpl connect(String string, RequestClock clock) {
        return new ConnectionImpl(ConnectionOpener.open(connection.resolve(string), clock));
    }
}
