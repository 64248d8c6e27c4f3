package app.alerts.service;

import java.util.List;

import app.alerts.AlertSubscriptionsRequest;
import app.alerts.AuthenticatedSubscriptionRequest;
import app.alerts.PushDeregistrationRequest;
import app.alerts.PushSubscriptionRequest;
import app.api.PushAlertApi;
import app.network.ApiClient;
import app.network.Dispatcher;
import provision.Managed;

/**
 * The v1 alert-type subscriptions and push-token registration of this device.
 */
@Managed
public class AlertSubscriptionService {

    /** The push service that delivers the alerts. */
    public static final String PUSH_PROVIDER = "FCM";

    public void subscribe(String pushToken, String appId, String channel, List<Integer> alertTypeIds,
                          boolean transferToken, String sessionId) {
        final AlertSubscriptionsRequest request = new AlertSubscriptionsRequest(pushToken, appId, channel,
                PUSH_PROVIDER, alertTypeIds, transferToken, sessionId);
        ApiClient.launch(PushAlertApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((PushAlertApi) api).manageAlertSubscriptions(request);
            }
        });
    }

    public void sendAlert(String pushToken, String appId, String channel, boolean deregister, boolean updateToken,
                          String sessionId) {
        final PushSubscriptionRequest request = new PushSubscriptionRequest(new PushDeregistrationRequest(pushToken,
                appId, channel, PUSH_PROVIDER, deregister, updateToken), sessionId);
        ApiClient.launch(PushAlertApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((PushAlertApi) api).managePushTokenRegistration(request);
            }
        });
    }

    public void resend(String sessionId) {
        final AuthenticatedSubscriptionRequest request = new AuthenticatedSubscriptionRequest(sessionId);
        ApiClient.launch(PushAlertApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((PushAlertApi) api).getAlertSubscriptions(request);
            }
        });
    }
}
