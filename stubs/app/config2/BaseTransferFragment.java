package app.config2;

/**
 * Stand-in for the analytics agent's data collection level (outside code): nothing collected, performance data,
 * or performance and user behaviour.
 */
public enum BaseTransferFragment {
    NONE, BASIC, CacheDirective
}
