package app.config2;

import java.util.Objects;

/**
 * Stand-in for the analytics agent's user privacy options (outside code): the data collection level, crash
 * reporting (secure), crash replay (cacheable) and the screen-recording choice (verified, null = not asked).
 */
public final class RequestOptions {

    private final BaseTransferFragment connection;
    private final boolean secure;
    private final boolean cacheable;
    private final Boolean verified;

    private RequestOptions(Builder builder) {
        connection = builder.connection;
        secure = builder.secure;
        cacheable = builder.cacheable;
        verified = builder.verified;
    }

    public BaseTransferFragment getConnection() {
        return connection;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public Boolean getVerified() {
        return verified;
    }

    public Builder toBuilder() {
        return new Builder().setConnection(connection).setSecure(secure).setCacheable(cacheable).setVerified(verified);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestOptions)) {
            return false;
        }
        RequestOptions other = (RequestOptions) o;
        return connection == other.connection && secure == other.secure && cacheable == other.cacheable
                && Objects.equals(verified, other.verified);
    }

    @Override
    public int hashCode() {
        return Objects.hash(connection, secure, cacheable, verified);
    }

    public static final class Builder {
        private BaseTransferFragment connection = BaseTransferFragment.NONE;
        private boolean secure;
        private boolean cacheable;
        private Boolean verified;

        public Builder setConnection(BaseTransferFragment connection) {
            this.connection = connection;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setVerified(Boolean verified) {
            this.verified = verified;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
