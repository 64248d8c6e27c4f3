package app.config2;

/**
 * Stand-in for the analytics agent's server configuration (outside code): capture on/off, traffic control
 * threshold (percent of sessions kept), send interval, session split rules and the local session state
 * (client version, timestamp, attempts, status, pending, index, server session id).
 */
public final class Request {

    public final int mode;
    public final boolean enabled;
    public final int clientVersion;
    public final long timestamp;
    public final int attempts;
    public final int status;
    public final boolean pending;
    public final int index;
    public final int sessionId;
    public final int threshold;
    public final int retryAfter;
    public final boolean sessionTimeout;
    public final boolean pingDisabled;
    private final Timeout timeout;
    private final ClientConfig clientConfig;

    private Request(SessionBuilder b) {
        mode = b.mode;
        enabled = b.enabled;
        clientVersion = b.clientVersion;
        timestamp = b.timestamp;
        attempts = b.attempts;
        status = b.status;
        pending = b.pending;
        index = b.index;
        sessionId = b.sessionId;
        threshold = b.threshold;
        retryAfter = b.retryAfter;
        sessionTimeout = b.sessionTimeout;
        pingDisabled = b.pingDisabled;
        timeout = b.timeout;
        clientConfig = b.clientConfig;
    }

    public Timeout getTimeout() {
        return timeout;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public boolean getSessionTimeout() {
        return sessionTimeout;
    }

    public int getRetryAfter() {
        return retryAfter;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isPending() {
        return pending;
    }

    public int getSessionId() {
        return sessionId;
    }

    public SessionBuilder toBuilder() {
        return new SessionBuilder(this);
    }

    @Override
    public String toString() {
        return "Request{mode=" + mode + ", enabled=" + enabled + ", status=" + status + ", threshold=" + threshold + "}";
    }

    public static class SessionBuilder {
        int mode = 1;
        boolean enabled = true;
        int clientVersion;
        long timestamp;
        int attempts = 1;
        int status;
        boolean pending;
        int index = -1;
        int sessionId = 1;
        int threshold = 100;
        int retryAfter = 120;
        boolean sessionTimeout = true;
        boolean pingDisabled;
        Timeout timeout = new Timeout(600, 360);
        ClientConfig clientConfig = ClientConfig.DEFAULT;

        public SessionBuilder() {
        }

        SessionBuilder(Request r) {
            mode = r.mode;
            enabled = r.enabled;
            clientVersion = r.clientVersion;
            timestamp = r.timestamp;
            attempts = r.attempts;
            status = r.status;
            pending = r.pending;
            index = r.index;
            sessionId = r.sessionId;
            threshold = r.threshold;
            retryAfter = r.retryAfter;
            sessionTimeout = r.sessionTimeout;
            pingDisabled = r.pingDisabled;
            timeout = r.timeout;
            clientConfig = r.clientConfig;
        }

        public SessionBuilder setClientVersion(int clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public SessionBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SessionBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public SessionBuilder setAttempts(int attempts) {
            this.attempts = attempts;
            return this;
        }

        public SessionBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public SessionBuilder setPending(boolean pending) {
            this.pending = pending;
            return this;
        }

        public SessionBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public SessionBuilder setSessionId(int sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public SessionBuilder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    public static final class Builder extends SessionBuilder {
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }
}
