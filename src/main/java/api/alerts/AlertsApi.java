/*
 * Declares the alert endpoints as an annotated interface with no return values. Each method pairs
 * a path template from the constants at the bottom with a @MethodBinder class. Path parameters are
 * tagged with @ParameterTitle, whose value names a brace placeholder in the template, and request
 * bodies are tagged with @ParameterMarker. The subscription paths are built by concatenating the
 * shared constants, so they all stay nested under /v2/alerts/{alert-id}.
 */
package api.alerts;

import requests.BalanceRequestFactory;
import requests.LogoutRequestFactory;
import requests.StatementRequestFactory;
import requests.TransferRequestFactory;
import requests.UserRequestFactory;

import app.annotations.MethodBinder;
import app.annotations.MethodDescription;
import app.annotations.MethodLabel;
import app.annotations.MethodTag;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import app.annotations.ParameterTitle;

import alerts2.SubscriptionBody;
import alerts2.PushRegistrationBody;
import alerts2.SubscriptionListBody;

public interface AlertsApi {

    /**
     * Uses the bare ALERTS_PATH, which has no placeholders, so the method takes no arguments.
     */
    @MethodTag(AlertsApi.ALERTS_PATH)
    @MethodBinder(StatementRequestFactory.class)
    void listAlerts();

    /**
     * alertId is titled "alert-id" to match the placeholder in
     * "/v2/alerts/{alert-id}/subscriptions". The list object is the marked body.
     */
    @MethodTitle(AlertsApi.SUBSCRIPTIONS_PATH)
    @MethodBinder(UserRequestFactory.class)
    void createSubscription(
            @ParameterTitle(AlertsApi.ALERT_ID_PARAM) String alertId,
            @ParameterMarker SubscriptionListBody subscriptionListBody);

    @MethodLabel(AlertsApi.SUBSCRIPTIONS_PATH)
    @MethodBinder(LogoutRequestFactory.class)
    void deleteSubscriptions(@ParameterTitle(AlertsApi.ALERT_ID_PARAM) String alertId);

    /**
     * Needs both placeholders of "/v2/alerts/{alert-id}/subscriptions/{subscriptionId}". The
     * subscription id is an int here, while the alert id is a String.
     */
    @MethodLabel(AlertsApi.SUBSCRIPTION_PATH)
    @MethodBinder(LogoutRequestFactory.class)
    void deleteSubscription(
            @ParameterTitle(AlertsApi.ALERT_ID_PARAM) String alertId,
            @ParameterTitle(AlertsApi.SUBSCRIPTION_ID_PARAM) int subId);

    @MethodTitle(AlertsApi.ENDPOINTS_PATH)
    @MethodBinder(BalanceRequestFactory.class)
    void registerEndpoint(
            @ParameterMarker PushRegistrationBody pushRegistrationBody);

    @MethodDescription(AlertsApi.SUBSCRIPTION_PATH)
    @MethodBinder(TransferRequestFactory.class)
    void updateSubscription(
            @ParameterTitle(AlertsApi.ALERT_ID_PARAM) String alertId,
            @ParameterTitle(AlertsApi.SUBSCRIPTION_ID_PARAM) int subId,
            @ParameterMarker SubscriptionBody subBody);

    String ALERTS_PATH = "/v2/alerts";
    String ALERT_ID_SUFFIX = "/{alert-id}";
    String SUBSCRIPTIONS_SUFFIX = "/subscriptions";
    /**
     * Evaluates to "/v2/alerts/{alert-id}/subscriptions". Every operand is a compile-time
     * constant, so declaration order in the interface does not affect the value.
     */
    String SUBSCRIPTIONS_PATH = AlertsApi.ALERTS_PATH + AlertsApi.ALERT_ID_SUFFIX + AlertsApi.SUBSCRIPTIONS_SUFFIX;
    String SUBSCRIPTIONS_BASE_PATH = AlertsApi.SUBSCRIPTIONS_PATH;
    String ALERT_ID_PARAM = "alert-id";
    String ALERTS_SUFFIX = "/alerts";
    /**
     * Written as a literal rather than built from ALERTS_PATH, so editing ALERTS_PATH does not
     * move this path.
     */
    String ENDPOINTS_PATH = "/v2/alerts/endpoints";
    String SUBSCRIPTION_ID_SUFFIX = "/{subscriptionId}";
    /**
     * Evaluates to "/v2/alerts/{alert-id}/subscriptions/{subscriptionId}". SUBSCRIPTION_ID_PARAM
     * must match the braced name.
     */
    String SUBSCRIPTION_PATH = AlertsApi.SUBSCRIPTIONS_BASE_PATH + AlertsApi.SUBSCRIPTION_ID_SUFFIX;
    String SUBSCRIPTION_ID_PARAM = "subscriptionId";
    String EMPTY = "";
}
