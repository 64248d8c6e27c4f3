package app.http3;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): the stage a traced call is at
 * (before it runs, answered by the network, failed, finished after a timeout).
 */
public enum ClientSettings {
    PENDING, NETWORK, FAILED, TIMEOUT
}
