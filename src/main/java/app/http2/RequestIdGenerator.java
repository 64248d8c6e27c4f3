/*
 * Produces an identifier, fixed at construction, by joining a random UUID and System.nanoTime with
 * a hyphen.
 */
package app.http2;

import java.util.UUID;

public final class RequestIdGenerator {
    public String requestId;

    public RequestIdGenerator() {
        this.requestId = UUID.randomUUID().toString() + "-" + System.nanoTime();
    }

    public String getRequestId() {
        return requestId;
    }
}
