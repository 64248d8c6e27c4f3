package app.http3;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): how a traced call was captured.
 */
public enum DeviceIds {
    NONE
}
