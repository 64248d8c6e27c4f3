/*
 * Issues alert-subscription and device calls against AlertsApi through ApiClient.call. The two
 * delete methods pass an anonymous Dispatcher that calls AlertsApi directly. The other methods
 * wrap their arguments in a body object inside a request object and pass that request instead.
 * Every method returns void, so no result reaches the caller from here.
 */
package services;

import java.util.List;

import alerts2.AlertSubscriptionsRequest;
import alerts2.DeviceAuthBody;
import alerts2.DeviceAuthRequest;
import alerts2.PushRegistrationBody;
import alerts2.PushRegistrationRequest;
import alerts2.Subscription;
import alerts2.SubscriptionBody;
import alerts2.SubscriptionListBody;
import alerts2.SubscriptionUpdateRequest;
import api.alerts.AlertsApi;
import app.network.ApiClient;
import app.network.Dispatcher;

public class ServiceCaller {
    public void sendName(String name) {
        // The Dispatcher captures name and casts the api object it receives to AlertsApi before
        // calling deleteSubscriptions.
        ApiClient.call(AlertsApi.class, new Dispatcher(){
            @Override
            public <ServiceApi> void dispatch(ServiceApi api) {
                ((AlertsApi)api).deleteSubscriptions(name);
            }
        });
    }

    public void sendNameWithValue(String name, int value) {
        // Same pattern as sendName, but deleteSubscription also receives value to pick a single
        // subscription under name.
        ApiClient.call(AlertsApi.class, new Dispatcher(){
            @Override
            public <ServiceApi> void dispatch(ServiceApi api) {
                ((AlertsApi)api).deleteSubscription(name, value);
            }
        });
    }

    public void sendFourStrings(String a, String b, String c, String d) {
        // The four strings go to PushRegistrationBody in the order they were received, so callers
        // must keep that argument order.
        ApiClient.call(AlertsApi.class, new PushRegistrationRequest(new PushRegistrationBody(a, b, c, d)));
    }

    public void sendList(String name, List<Subscription> list) {
        // The list is wrapped in SubscriptionListBody, and name is passed beside the body to
        // AlertSubscriptionsRequest.
        ApiClient.call(AlertsApi.class, new AlertSubscriptionsRequest(name, new SubscriptionListBody(list)));
    }

    public void sendItem(String name, int id, Subscription sub) {
        // Only sub goes into the body; name and id are handed to SubscriptionUpdateRequest
        // separately.
        ApiClient.call(AlertsApi.class, new SubscriptionUpdateRequest(name, id, new SubscriptionBody(sub)));
    }

    public void sendKey(String key) {
        ApiClient.call(AlertsApi.class, new DeviceAuthRequest(new DeviceAuthBody(key)));
    }
}
