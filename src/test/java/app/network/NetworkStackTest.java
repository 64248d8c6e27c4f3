package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import api.accounts.AccountListRequest;
import api.auth.UserApi;
import app.accounts2.AccountApi;
import app.alerts.request.AlertSubscriptionQueryBuilder;
import app.alerts.request.AlertSubscriptionRequestBuilder;
import app.alerts.request.ResponseStatusRequestBuilder;
import app.alerts.request.AuthenticatedRequestBuilder;
import app.alerts.request.PushDeregistrationRequestBuilder;
import app.auth2.LoginRequest;
import app.auth2.SessionProvider;
import app.auth4.AuthManager;
import app.di.ServiceLocator;
import app.eventbus.EventBus;
import app.request.LoginRequestFactory;
import app.task2.ServiceHolder;
import app.start.Screens;
import bank.BankServer;

/**
 * Server calls through the app's own stack (ApiClient -> ApiClient2 -> proxy -> OkHttp -> Gson -> ResponseHandler ->
 * Otto) against the bank server stand-in, with the base-URL setting pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetworkStackTest {

    static BankServer server;
    final List<Object> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Screens.useBank(server);
        ServiceLocator.getService(EventBus.class).register(this);
    }

    @After
    public void tearDown() {
        ServiceLocator.getService(EventBus.class).unregister(this);
    }

    @Subscribe public void on(LoginRequestFactory e) { events.add(e); }
    @Subscribe public void on(AuthenticatedRequestBuilder e) { events.add(e); }
    @Subscribe public void on(AlertSubscriptionQueryBuilder e) { events.add(e); }
    @Subscribe public void on(PushDeregistrationRequestBuilder e) { events.add(e); }
    @Subscribe public void on(ServiceHolder e) { events.add(e); }
    @Subscribe public void on(ResponseStatusRequestBuilder e) { events.add(e); }
    @Subscribe public void on(AlertSubscriptionRequestBuilder e) { events.add(e); }

    /** Runs the main looper (where answers are delivered) until an event of the type arrives. */
    <T> T await(Class<T> type) throws InterruptedException {
        return Screens.awaitEvent(events, type, server);
    }

    static void signIn(String user, String password, String tenant) {
        LoginRequest request = new LoginRequest.Builder().setUsername(user).setPassword(password)
                .setGrantType(LoginRequest.GrantType.PASSWORD).build();
        ApiClient.launch(UserApi.class, new Dispatcher() {
            @Override
            public <S> void onResult(S api) {
                ((UserApi) api).createToken(request, tenant);
            }
        });
    }

    @Test
    public void signInThenAccountsReachTheirSubscriberParsed() throws Exception {
        signIn("testuser", "Test#1234", "fnb");
        AuthenticatedRequestBuilder token = await(AuthenticatedRequestBuilder.class);
        assertTrue(token.isSuccessful());
        assertEquals("fnb", server.lastHeaders.getFirst("X-Tenant"));
        assertEquals("bearer", token.getData().getTokenType());
        SessionProvider session = ServiceLocator.getService(SessionProvider.class);
        session.setAuthToken(token.getData().getTokenType() + " " + token.getData().getAccessToken());

        ApiClient.launch(AccountApi.class, new Dispatcher() {
            @Override
            public <S> void onResult(S api) {
                ((AccountApi) api).queryAccountList(new AccountListRequest(1, 2, "", "", session.getSessionId()));
            }
        });
        LoginRequestFactory accounts = await(LoginRequestFactory.class);
        assertTrue(accounts.isSuccessful());
        assertEquals(2, accounts.getData().getAccounts().size());
        assertEquals("Business Checking", accounts.getData().getAccounts().get(0).getDisplayAccountName());
        assertTrue(accounts.getData().getHasMore());
    }

    @Test
    public void refusedSignInGivesTheErrorMessage() throws Exception {
        signIn("testuser", "wrong", "fnb");
        AuthenticatedRequestBuilder token = await(AuthenticatedRequestBuilder.class);
        assertFalse(token.isSuccessful());
        assertNull(token.getData());
        assertEquals(401, token.getRequest().code());
        assertEquals("InvalidCredentials", token.getErrorMessage());
    }

    @Test
    public void mfaChallengeIsPostedInsteadAndItsReplayWithTheCodeSignsIn() throws Exception {
        signIn("mfauser", "Test#1234", "fnb");
        ServiceHolder challenge = await(ServiceHolder.class);
        assertTrue(events.isEmpty());
        String challengeToken = ServiceLocator.getService(SessionProvider.class).getChallengeToken();
        assertNotNull(challengeToken);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-MFA-ChallengeToken", challengeToken);
        headers.put("X-MFA-Code", "123456");
        challenge.service.getChallengedRestCall().setHeaders(headers);
        challenge.service.getChallengedRestCall().execute();
        AuthenticatedRequestBuilder token = await(AuthenticatedRequestBuilder.class);
        assertTrue(token.isSuccessful());
        assertNotNull(token.getData().getAccessToken());
    }

    @Test
    public void queryParameterAndVoidAnswer() throws Exception {
        String access = server.issueToken(server.users.get("testuser"));
        ServiceLocator.getService(SessionProvider.class).setAuthToken("bearer " + access);
        ApiClient.launch(UserApi.class, new Dispatcher() {
            @Override
            public <S> void onResult(S api) {
                ((UserApi) api).acceptTerms("1");
            }
        });
        PushDeregistrationRequestBuilder terms = await(PushDeregistrationRequestBuilder.class);
        assertTrue(terms.isSuccessful());
        assertTrue(server.log.contains("PUT /v2/user?termsVersion=1"));
        assertEquals("bearer " + access, server.lastHeaders.getFirst("Authorization"));

        ApiClient.launch(UserApi.class, new Dispatcher() {
            @Override
            public <S> void onResult(S api) {
                ((UserApi) api).revokeToken();
            }
        });
        AlertSubscriptionQueryBuilder revoked = await(AlertSubscriptionQueryBuilder.class);
        assertTrue(revoked.isSuccessful());
        assertNull(revoked.getData());
        assertFalse(server.tokens.containsKey(access));
    }

    @Test
    public void deviceAuthorizationIsRevokedByTheHashOfItsToken() throws Exception {
        ServiceLocator.getService(SessionProvider.class).setAuthToken("bearer " + server.issueToken(server.users.get("testuser")));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AuthManager auth = new AuthManager(null, RuntimeEnvironment.getApplication());
        auth.reportDeviceInfo();
        ResponseStatusRequestBuilder created = await(ResponseStatusRequestBuilder.class);
        assertTrue(created.isSuccessful());
        String refresh = created.getData().getRefreshToken();
        assertTrue(server.refreshTokens.containsKey(refresh));

        String hash = auth.hashString(refresh);         // SHA-256, Base64 with '='->'1', '/'->'_', '+'->'-'
        auth.reportToken(hash);
        assertTrue(await(AlertSubscriptionRequestBuilder.class).isSuccessful());
        assertTrue(server.log.contains("DELETE /v2/authorizations?hashedToken=" + hash));   // {id} filled in
        assertFalse(server.refreshTokens.containsKey(refresh));
        auth.reportToken(hash);                           // already revoked: refused
        AlertSubscriptionRequestBuilder again = await(AlertSubscriptionRequestBuilder.class);
        assertFalse(again.isSuccessful());
        assertEquals(404, again.getRequest().code());
    }

    @Test
    public void aCookieTheServerExpiredIsNotSentAgain() {
        MemoryCookieStore cookies = new MemoryCookieStore();
        URI bank = URI.create("http://127.0.0.1/v2/token");
        cookies.add(bank, HttpCookie.parse("route=a1").get(0));
        cookies.add(bank, HttpCookie.parse("session=s1; Max-Age=0").get(0));
        assertEquals("[route=a1]", cookies.get(bank).toString());
    }
}
