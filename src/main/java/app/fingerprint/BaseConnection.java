package app.fingerprint;

import app.alerts.request.AuthenticatedRequestBuilder;

/** Takes a successful sign-in answer (POST /v2/token) into the session. */
public interface BaseConnection {
    void handleTokenResponse(AuthenticatedRequestBuilder result);
}
