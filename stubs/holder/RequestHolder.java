package holder;

import app.net.DeferredRequest;

/** Stand-in for the analytics agent's holder of a deferred lifecycle request and its payload (outside code). */
public interface RequestHolder<T> {

    DeferredRequest getRequest();
}
