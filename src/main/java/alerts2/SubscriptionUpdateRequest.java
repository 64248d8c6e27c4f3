/*
 * Carries an alert id, a subscription id and a SubscriptionBody. When dispatched with the service
 * api, it casts that api to AlertsApi and calls updateSubscription with all three in that order.
 */
package alerts2;

import app.network.Dispatcher;

import api.alerts.AlertsApi;

public class SubscriptionUpdateRequest implements Dispatcher {

    private final SubscriptionBody mRequestBody;
    private final String mAlertId;
    private final int mSubscriptionId;

    public SubscriptionUpdateRequest(String alertId, int subscriptionId, SubscriptionBody requestBody) {
        mRequestBody = requestBody;
        mAlertId = alertId;
        mSubscriptionId = subscriptionId;
    }

    @Override
    public <ServiceApi> void onResult(ServiceApi api) {
        ((AlertsApi) api).updateSubscription(mAlertId, mSubscriptionId, mRequestBody);
    }
}
