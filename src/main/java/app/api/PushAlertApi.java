/*
 * Declares three remote calls as annotated interface methods. Each pairs an endpoint path constant
 * with a builder class through MethodBinder and marks its single argument with ParameterMarker.
 * All three return nothing.
 */
package app.api;

import app.alerts.AlertSubscriptionsRequest;
import app.alerts.AuthenticatedSubscriptionRequest;
import app.alerts.PushSubscriptionRequest;
import app.annotations.MethodBinder;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import app.request2.ChequeRequestBuilder;
import app.request2.DefaultRequestBuilder;
import app.request2.GetAlertsSubscriptionsEvent;

/**
 * Manages requests for various push alert types
 */
public interface PushAlertApi {

    /**
     * Interface fields are implicitly public static final compile-time constants, which is what
     * lets them serve as annotation values below.
     */
    String pushPath = "/v1/push";
    String alertsPath = "/v1/alerts";
    String pushTokenRegistrationPath = "/v1/push/ManagePushTokenRegistration";
    String emptyPath = "";
    String alertSubscriptionsPath = "/v1/alerts/GetAlertSubscriptions";
    String manageAlertSubscriptionsPath = "/v1/alerts/ManageAlertSubscriptions";

    @MethodTitle(manageAlertSubscriptionsPath)
    @MethodBinder(ChequeRequestBuilder.class)
    void manageAlertSubscriptions(@ParameterMarker AlertSubscriptionsRequest alertSubscriptionsRequest);

    /**
     * This call is bound to GetAlertsSubscriptionsEvent, while the other two are bound to request
     * builders.
     */
    @MethodTitle(alertSubscriptionsPath)
    @MethodBinder(GetAlertsSubscriptionsEvent.class)
    void getAlertSubscriptions(@ParameterMarker AuthenticatedSubscriptionRequest authenticatedSubscriptionRequest);

    @MethodTitle(pushTokenRegistrationPath)
    @MethodBinder(DefaultRequestBuilder.class)
    void managePushTokenRegistration(@ParameterMarker PushSubscriptionRequest pushSubscriptionRequest);
}
