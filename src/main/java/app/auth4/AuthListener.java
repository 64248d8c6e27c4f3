/*
 * Declares the operations AuthManager implements: setFingerprint registers or clears, refresh
 * re-reports state, and two handlers consume request results.
 */
package app.auth4;

import app.alerts.request.AlertSubscriptionRequestBuilder;
import app.alerts.request.ResponseStatusRequestBuilder;

public interface AuthListener
{
    void setFingerprint(boolean enabled);
    void refresh();
    void handleResult(ResponseStatusRequestBuilder data);
    void init();
    void handleFailure(AlertSubscriptionRequestBuilder data);
}
