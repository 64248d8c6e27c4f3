/*
 * Holds four immutable integer client settings: connect timeout, read timeout, maximum connections
 * and retry count. The nested mutable Builder supplies them. A Builder starts either from fixed
 * defaults or from an existing config, its setters chain, and build copies the builder's current
 * values into a new instance. Later changes to the builder therefore do not alter configs already
 * built. Equality and hashing both cover all four fields.
 */
package app.config2;

import codec.StringCodec;

public final class ClientConfig {
    /**
     * Built from an untouched default builder, so it holds 100, 100, 300 and 3 for connect
     * timeout, read timeout, max connections and retries.
     */
    public static final ClientConfig DEFAULT = newBuilder().build();
    public final int connectTimeout;
    public final int maxConnections;
    public final int readTimeout;
    public final int retryCount;

    public static class Builder {
        public int connectTimeout;
        public int maxConnections;
        public int readTimeout;
        public int retryCount;

        public Builder() {
            this.connectTimeout = 100;
            this.readTimeout = 100;
            this.maxConnections = 300;
            this.retryCount = 3;
        }

        /**
         * Copies every field of an existing config so it can be adjusted and rebuilt without
         * touching the original; a null argument throws NullPointerException.
         */
        public Builder(ClientConfig clientConfig) {
            this.connectTimeout = clientConfig.connectTimeout;
            this.readTimeout = clientConfig.readTimeout;
            this.maxConnections = clientConfig.maxConnections;
            this.retryCount = clientConfig.retryCount;
        }

        public ClientConfig build() {
            return new ClientConfig(this);
        }

        /**
         * None of the setters checks ranges: zero or negative values are stored as given, and each
         * returns the same builder for chaining.
         */
        public Builder setConnectTimeout(int i) {
            this.connectTimeout = i;
            return this;
        }

        public Builder setMaxConnections(int i) {
            this.maxConnections = i;
            return this;
        }

        public Builder setReadTimeout(int i) {
            this.readTimeout = i;
            return this;
        }

        public Builder setRetryCount(int i) {
            this.retryCount = i;
            return this;
        }
    }

    /**
     * Private, so instances come only from Builder.build, which is reached through newBuilder or
     * the copying constructor.
     */
    private ClientConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.maxConnections = builder.maxConnections;
        this.retryCount = builder.retryCount;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getMaxConnections() {
        return this.maxConnections;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClientConfig clientConfig = (ClientConfig) obj;
        if (this.connectTimeout != clientConfig.connectTimeout || this.readTimeout != clientConfig.readTimeout || this.maxConnections != clientConfig.maxConnections || this.retryCount != clientConfig.retryCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with multiplier 31 in a fixed order; the defaults 100, 100, 300, 3 give
        // ((100*31+100)*31+300)*31+3 = 3084503, and large values wrap silently.
        return ((((this.connectTimeout * 31) + this.readTimeout) * 31 + this.maxConnections) * 31) + this.retryCount;
    }

    @Override
    public String toString() {
        // Joins each field value after a label from StringCodec and closes with a brace.
        return StringCodec.decode("", 186) + this.connectTimeout + StringCodec.decode("", 525) + this.readTimeout + StringCodec.decode("", 140) + this.maxConnections + StringCodec.decode("", 1083) + this.retryCount + '}';
    }
}
