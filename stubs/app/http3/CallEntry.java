package app.http3;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): the events of one traced call,
 * complete once the network answered or failed.
 */
public class CallEntry {

    public CachedResponse last;
    public boolean dispatched;

    public void handleEvent(CachedResponse event) {
        last = event;
        dispatched = event.source != ClientSettings.PENDING;
    }

    public void send(CachedResponse event) {
        last = event;
    }
}
