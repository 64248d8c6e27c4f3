/*
 * Settings value with four final fields, built through a nested Builder. build copies the
 * builder's values in, and toBuilder copies them back for editing. The builder keeps one rule
 * between two fields: while verified is non-null, cacheable equals it and setCacheable has no
 * effect. setConnection ignores null, so a built value keeps EMPTY or the last non-null type.
 * equals and hashCode compare all four values, and only the hash treats a null verified like
 * false.
 */
package config;

import app.core.TraceConfig;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import util.TextUtils;

import java.util.Objects;

public final class AppSettings {
    public final ConnectionType connection;
    public final boolean secure;
    public final boolean cacheable;
    public final Boolean verified;
    /**
     * Log tag built once at class load from the trace prefix; Builder.setConnection logs under it
     * through getLogTag.
     */
    public static final String logTag;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int offset = TextHelper.nextOffset();
        logTag = builder.append(TextHelper.transformText(5,
                offset * 2 % offset != 0 ? TextHelper.transformText(105, "") : "")).toString();
    }

    /**
     * Reads the builder through its static accessors, so later builder changes do not reach this
     * instance.
     */
    private AppSettings(Builder builder) {
        this.connection = Builder.getConnection(builder);
        this.secure = Builder.getSecure(builder);
        this.cacheable = Builder.getCacheable(builder);
        this.verified = Builder.getVerified(builder);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public ConnectionType getConnection() {
        return this.connection;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public Boolean getVerified() {
        return this.verified;
    }

    /**
     * Appends a label before each of the four values in field order and closes with a brace.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int offset = TextHelper.nextOffset();
        builder.append(TextHelper.transformText(166, offset * 3 % offset != 0 ? TextHelper.transformText(57, "") : ""));
        builder.append(this.connection);
        offset = TextHelper.nextOffset();
        builder.append(TextHelper.transformText(6, offset * 2 % offset != 0 ? TextHelper.transformText(43, "") : ""));
        builder.append(this.secure);
        offset = TextHelper.nextOffset();
        builder.append(TextHelper.transformText(57, offset * 5 % offset == 0 ? "" : TextHelper.transformText(4, "")));
        builder.append(this.cacheable);
        offset = TextHelper.nextOffset();
        builder.append(TextHelper.transformText(1271, offset * 3 % offset != 0 ? TextUtils.padText("", 24) : ""));
        builder.append(this.verified);
        return builder.append('}').toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || AppSettings.class != object.getClass()) {
            return false;
        }
        AppSettings appSettings = (AppSettings) object;
        // connection is compared by reference, so two settings match only with the same
        // ConnectionType instance.
        if (this.connection != appSettings.connection) {
            return false;
        }
        if (this.secure != appSettings.secure) {
            return false;
        }
        if (this.cacheable != appSettings.cacheable) {
            return false;
        }
        // Objects.equals lets two null verified values match, while null and false differ.
        return Objects.equals(this.verified, appSettings.verified);
    }

    @Override
    public int hashCode() {
        // Example: connection hash h, secure true, cacheable false, verified true gives
        // ((31h+1)*31+0)*31+1. A null verified adds 0 like false, which keeps equal values equal
        // in hash.
        int result = this.connection.hashCode();
        result = 31 * result + (this.secure ? 1 : 0);
        result = 31 * result + (this.cacheable ? 1 : 0);
        result = 31 * result + (this.verified != null && this.verified ? 1 : 0);
        return result;
    }

    public static class Builder {
        /**
         * Defaults give an EMPTY connection, both flags false and no verified value.
         */
        public ConnectionType connection = ConnectionType.EMPTY;

        public boolean secure = false;

        public boolean cacheable = false;

        public Boolean verified = null;

        public Builder() {
        }

        /**
         * Copies the fields directly rather than through the setters, so the verified and
         * cacheable pair is taken as built.
         */
        private Builder(AppSettings appSettings) {
            this.connection = AppSettings.getConnectionOf(appSettings);
            this.secure = AppSettings.getSecure(appSettings);
            this.cacheable = AppSettings.getCacheable(appSettings);
            this.verified = AppSettings.getVerifiedOf(appSettings);
        }

        public static boolean getCacheable(Builder builder) {
            return builder.cacheable;
        }

        public static boolean getSecure(Builder builder) {
            return builder.secure;
        }

        public static ConnectionType getConnection(Builder builder) {
            return builder.connection;
        }

        public static Boolean getVerified(Builder builder) {
            return builder.verified;
        }

        public Builder setConnection(ConnectionType connection) {
            // A null type is skipped, leaving the previous connection; with debug tracing on, it
            // is logged under the class tag.
            if (connection == null) {
                if (TraceConfig.debug) {
                    String tag = AppSettings.getLogTag();
                    int offset = TextUtils.nextOffset();
                    AppUtils.logInfo(tag, TextUtils.padText(offset * 5 % offset != 0 ? TextUtils.padText("", 75) : "", 38));
                }
                return this;
            }
            this.connection = connection;
            return this;
        }

        public Builder setSecure(boolean b) {
            this.secure = b;
            return this;
        }

        public AppSettings build() {
            return new AppSettings(this);
        }

        // A non-null verified value also fixes the cacheable flag.
        public Builder setVerified(Boolean verified) {
            // Example: setVerified(true) makes cacheable true; a later setCacheable(false) is
            // ignored until setVerified(null), which leaves cacheable true but frees it again.
            this.verified = verified;
            if (verified != null) {
                this.cacheable = verified;
            }
            return this;
        }

        public Builder setCacheable(boolean b) {
            // Only takes effect while verified is null, so cacheable cannot drift from a set
            // verified value.
            if (this.verified == null) {
                this.cacheable = b;
            }
            return this;
        }
    }

    /**
     * Static accessors used by the Builder's copy constructor to read a built instance.
     */
    public static boolean getCacheable(AppSettings appSettings) {
        return appSettings.cacheable;
    }

    public static boolean getSecure(AppSettings appSettings) {
        return appSettings.secure;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static ConnectionType getConnectionOf(AppSettings appSettings) {
        return appSettings.connection;
    }

    public static Boolean getVerifiedOf(AppSettings appSettings) {
        return appSettings.verified;
    }
}
