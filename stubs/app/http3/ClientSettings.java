package app.http3;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): the stage a traced call is at.
 */
public enum ClientSettings {
    PENDING, NETWORK, FAILED
}
