package app.http3;

/**
 * Stand-in for the analytics agent's web-request instrumentation (outside code): how a traced call was captured
 * (NO_CACHE: the connection's own timings and headers are not read).
 */
public enum CacheOptions {
    NONE, NO_CACHE
}
