package app.config4;

/**
 * Stand-in for the analytics agent's traffic-control state of a session (outside code): undecided until the
 * server configuration arrives, then kept (accepted) or dropped (rejected).
 */
public enum LimitState {
    UNDECIDED, ACCEPTED, REJECTED;

    public boolean isThrottling() {
        return this != REJECTED;
    }

    public boolean isBlocking() {
        return this == REJECTED;
    }
}
