/*
 * Carries an alert id and a subscription list body. When the dispatcher hands it the service api,
 * it casts that api to AlertsApi and calls createSubscription with both.
 */
package alerts2;

import app.network.Dispatcher;

import api.alerts.AlertsApi;

public class AlertSubscriptionsRequest implements Dispatcher {

    private final SubscriptionListBody mRequestBody;
    private final String mAlertId;

    public AlertSubscriptionsRequest(String alertId, SubscriptionListBody body) {
        mRequestBody = body;
        mAlertId = alertId;
    }

    @Override
    public <ServiceApi> void onResult(ServiceApi api) {
        ((AlertsApi) api).createSubscription(mAlertId, mRequestBody);
    }

}
