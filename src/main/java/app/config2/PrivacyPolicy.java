/*
 * Decides from a RequestOptions connection level which message kinds may be sent. SENSITIVE
 * depends only on the secure flag, and RESTRICTED requires the CacheDirective level. Every other
 * kind compares the ordinal of its data collection level against the configured level's ordinal,
 * so the declaration order of that enum decides the result.
 */
package app.config2;

import app.core.MessageKind;

public class PrivacyPolicy {
    public static final PrivacyPolicy DEFAULT = new PrivacyPolicy(new RequestOptions.Builder().setConnection(BaseTransferFragment.NONE).setSecure(true).setCacheable(false).setVerified(null).build());
    public static final RequestOptions STRICT = new RequestOptions.Builder().setConnection(BaseTransferFragment.CacheDirective).build();
    public final RequestOptions config;

    public PrivacyPolicy(RequestOptions requestOptions) {
        this.config = requestOptions;
    }

    public boolean allows(MessageKind messageKind) {
        if (messageKind == MessageKind.SENSITIVE) {
            return this.config.isSecure();
        }
        if (messageKind == MessageKind.RESTRICTED) {
            return this.config.getConnection() == BaseTransferFragment.CacheDirective;
        }
        return messageKind.getDataCollectionLevel().ordinal() <= this.config.getConnection().ordinal();
    }

    public boolean allowsDataCollection() {
        // True for BASIC and every level declared after it.
        return this.config.getConnection().ordinal() >= BaseTransferFragment.BASIC.ordinal();
    }

    public RequestOptions getConfig() {
        return this.config;
    }

    public boolean isMinimal() {
        return this.config.getConnection() == BaseTransferFragment.NONE;
    }

    /**
     * Uses the same test as isMinimal, so the two always agree.
     */
    public boolean isOptedOut() {
        return this.config.getConnection() == BaseTransferFragment.NONE;
    }
}
