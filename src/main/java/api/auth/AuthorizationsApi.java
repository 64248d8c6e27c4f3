/*
 * Declares two authorization endpoints as annotated interface methods, each bound to a
 * @MethodBinder class. One posts a marked DeviceRegistrationRequest body, and the other fills a
 * query-string placeholder.
 */
package api.auth;

import app.alerts.request.AlertSubscriptionRequestBuilder;
import app.alerts.request.ResponseStatusRequestBuilder;

import app.annotations.MethodBinder;
import app.annotations.MethodLabel;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import app.annotations.ParameterTitle;

import app.auth2.DeviceRegistrationRequest;

public interface AuthorizationsApi {

    @MethodTitle(AuthorizationsApi.AUTHORIZATIONS_PATH)
    @MethodBinder(ResponseStatusRequestBuilder.class)
    void createAuthorization(@ParameterMarker DeviceRegistrationRequest deviceRegistrationRequest);

    @MethodLabel(AuthorizationsApi.HASHED_TOKEN_PATH)
    @MethodBinder(AlertSubscriptionRequestBuilder.class)
    void findAuthorization(@ParameterTitle("id") String hashedToken);

    String AUTHORIZATIONS_PATH = "/v2/authorizations";
    /**
     * Evaluates to "/v2/authorizations?hashedToken={id}", so the placeholder sits in the query
     * string rather than the path.
     */
    String HASHED_TOKEN_PATH = AuthorizationsApi.AUTHORIZATIONS_PATH + "?hashedToken={id}";
    String EMPTY = "";
}
