/*
 * Declares the user, token and branding endpoints as annotated interface methods with no return
 * values. Each method names its path and a @MethodBinder class. Bodies are tagged
 * @ParameterMarker, placeholders are tagged @ParameterTitle, and values in the X- header-name form
 * are tagged @ParameterName. The annotations use string literals, so the path constants at the
 * bottom repeat those values rather than feed them, except TENANT_HEADER.
 */
package api.auth;

import app.alerts.request.AlertSubscriptionQueryBuilder;
import app.alerts.request.AlertSubscriptionResponseBuilder;
import app.alerts.request.AlertTypeRequestBuilder;
import app.alerts.request.AuthenticatedRequestBuilder;
import app.alerts.request.PushDeregistrationRequestBuilder;
import app.alerts.request.PushSubscriptionRequestBuilder;

import app.auth2.Binder2;
import app.auth2.LoginRequest;
import app.auth2.Session;
import app.auth2.Token;

import app.annotations.MethodBinder;
import app.annotations.MethodName;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import app.annotations.ParameterName;
import app.annotations.ParameterTitle;

public interface UserApi {

    /**
     * The {version} placeholder sits in the query string and is filled by the parameter titled
     * "version". The method shares its base path and binder class with getUser.
     */
    @MethodName("/v2/user?termsVersion={version}")
    @MethodBinder(PushDeregistrationRequestBuilder.class)
    void acceptTerms(@ParameterTitle("version") String version);


    /**
     * Takes the Session as the body, plus a second value carried under the "X-MFA-ChallengeToken"
     * name.
     */
    @MethodTitle("/v2/authcodes")
    @MethodBinder(PushSubscriptionRequestBuilder.class)
    void createAuthCode(
            @ParameterMarker Session session,
            @ParameterName("X-MFA-ChallengeToken") String header);

    /**
     * The tenant name comes from TENANT_HEADER, which rememberUser also uses, so changing the
     * constant affects both calls.
     */
    @MethodTitle("/v2/token")
    @MethodBinder(AuthenticatedRequestBuilder.class)
    void createToken(
            @ParameterMarker LoginRequest loginRequest,
            @ParameterName(UserApi.TENANT_HEADER) String tenantId);

    @MethodTitle("/v1/branding/GetBrandingInfo")
    @MethodBinder(AlertSubscriptionResponseBuilder.class)
    void getBrandingInfo(@ParameterMarker Token token);

    @MethodTitle("/v2/user")
    @MethodBinder(PushDeregistrationRequestBuilder.class)
    void getUser();

    @MethodTitle("/v2/token/revoke")
    @MethodBinder(AlertSubscriptionQueryBuilder.class)
    void revokeToken();

    /**
     * The literal equals USER_PATH + REMEMBERED_PATH in value, but it is not built from them.
     */
    @MethodTitle("/v2/user/remembered")
    @MethodBinder(AlertTypeRequestBuilder.class)
    void rememberUser(
            @ParameterMarker Binder2 binder2,
            @ParameterName(UserApi.TENANT_HEADER) String tenantId);

    /**
     * Editing these literals does not change the annotations above, because those repeat the
     * strings inline.
     */
    String AUTHCODES_PATH = "/v2/authcodes";
    String TOKEN_PATH = "/v2/token";
    String BRANDING_INFO_PATH = "/v1/branding/GetBrandingInfo";
    String USER_PATH = "/v2/user";
    String TERMS_VERSION_QUERY = "?termsVersion={version}";
    String REVOKE_TOKEN_PATH = "/v2/token/revoke";
    String TENANT_HEADER = "X-Tenant";
    String REMEMBERED_PATH = "/remembered";
    String EMPTY_PREFIX = "";
    String EMPTY_SUFFIX = "";

}
