package app.cheque;

import app.alerts.request.AuthenticatedRequestBuilder;

/**
 * Receives the authenticated request builder for a token event.
 */
public interface TokenEventListener
{
    void handleTokenEvent(AuthenticatedRequestBuilder restRequest);
}
