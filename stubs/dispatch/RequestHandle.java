package dispatch;

/** Stand-in for the analytics agent's handle on a lifecycle request (outside code): told when its segment closes. */
public interface RequestHandle {

    void success();

    void release();
}
