/*
 * Contract for a connection that sends packets, reports its state and can be closed.
 */
package app.net;

import app.core.Packet;
import app.config4.RequestThrottle;

public interface Connection {

    void send(Packet packet);

    int getCode();

    RequestThrottle getInfo();

    long getDuration();

    boolean isOpen();

    void close();
}
