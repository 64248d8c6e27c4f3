package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.ArrayList;

import app.alerts.request.AuthenticatedRequestBuilder;
import app.auth2.SessionProvider;
import app.auth2.TokenResponse;
import app.auth2.UserInfo;
import app.codec.JsonDeserializer;
import app.di.ServiceLocator;
import app.fingerprint.AuthStateListener;
import app.fingerprint.FragmentCallbacks;
import app.fingerprint.TokenHandler;
import app.settings.SessionSettings;

/** The rules of what a sign-in answer puts into the session. */
@RunWith(RobolectricTestRunner.class)
public class SignInSessionTest {

    final List<String> events = new ArrayList<>();

    AuthenticatedRequestBuilder answer(String json) {
        AuthenticatedRequestBuilder result = new AuthenticatedRequestBuilder();
        result.setData(new JsonDeserializer().deserialize(json, TokenResponse.class));
        return result;
    }

    TokenHandler handler() {
        FragmentCallbacks home = () -> events.add("home");
        AuthStateListener terms = arguments -> events.add("terms:" + ((UserInfo) arguments.get(TokenHandler.TERMS_USER_KEY)).getRegistrationTerms().getTermsVersion());
        return new TokenHandler(home, terms);
    }

    @Test
    public void theTokenAndScopesSignTheUserInAndTheDeviceTokenIsRememberedOnRequest() {
        SessionSettings.storeFlag(true);
        handler().handleTokenResponse(answer("{\"access_token\":\"a1\",\"token_type\":\"bearer\",\"scope\":\"Accounts  ACHTransfer\","
                + "\"user\":{\"DeviceToken\":\"d1\",\"IsRegistered\":true}}"));
        SessionProvider session = ServiceLocator.getService(SessionProvider.class);
        assertTrue(session.getIsAuthenticated());
        assertEquals("bearer a1", session.getAuthToken());
        assertEquals("a1", session.getSessionId());
        assertTrue(session.hasScopes(new SessionProvider.SessionScope[]{SessionProvider.SessionScope.ACH_TRANSFER}));
        assertFalse(session.hasScopes(new SessionProvider.SessionScope[]{SessionProvider.SessionScope.WIRE_TRANSFER}));
        assertEquals("d1", session.getDeviceToken());
        assertEquals("d1", SessionSettings.readStoredValue());
        assertEquals("[home]", events.toString());
    }

    @Test
    public void termsStillToAcceptOpenTheTermsInsteadOfHomeAndNothingIsRememberedWithoutTheFlag() {
        SessionSettings.storeFlag(false);
        handler().handleTokenResponse(answer("{\"access_token\":\"a2\",\"scope\":\"accounts\",\"user\":{\"DeviceToken\":\"d2\","
                + "\"RegistrationTerms\":{\"Terms\":\"T&C\",\"TermsVersion\":\"3\"}}}"));
        assertEquals("[terms:3]", events.toString());
        assertNull(SessionSettings.readStoredValue());
    }
}
