package app.core;

import app.config2.BaseTransferFragment;

/**
 * Stand-in for the analytics agent's event types (outside code): each has its beacon event type number and the
 * data collection level it needs.
 */
public enum MessageKind {
    TASK(1, BaseTransferFragment.BASIC),
    PING(1, BaseTransferFragment.BASIC),
    TRACE(30, BaseTransferFragment.BASIC),
    REQUEST(30, BaseTransferFragment.BASIC),
    CRASH(50, BaseTransferFragment.BASIC),
    CACHED(15, BaseTransferFragment.BASIC),
    BASIC(14, BaseTransferFragment.BASIC),
    DETAILED(14, BaseTransferFragment.BASIC),
    ENABLED(18, BaseTransferFragment.BASIC),
    RESTRICTED(10, BaseTransferFragment.CacheDirective),
    SENSITIVE(40, BaseTransferFragment.BASIC),
    USER_ID(60, BaseTransferFragment.CacheDirective),
    RESET(19, BaseTransferFragment.BASIC),
    REFUSED(20, BaseTransferFragment.BASIC),
    CLOSED(21, BaseTransferFragment.BASIC),
    ABORTED(22, BaseTransferFragment.BASIC),
    FAILED(23, BaseTransferFragment.BASIC),
    TIME(24, BaseTransferFragment.BASIC);

    private final int protocolId;
    private final BaseTransferFragment level;

    MessageKind(int protocolId, BaseTransferFragment level) {
        this.protocolId = protocolId;
        this.level = level;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public BaseTransferFragment getDataCollectionLevel() {
        return level;
    }
}
