package transport;

import holder.RequestHolder;
import payload.Payload;

/** Stand-in for the analytics agent's receiver of a closed deferred request (outside code). */
public interface ResultHandler {

    void dispatch(RequestHolder<Payload> holder);
}
