/*
 * Turns an entered password into a password-grant login request. It first signals the
 * ResultCallback with true, then builds a LoginRequest from the SessionProvider's masked user name
 * and device token, and launches it against UserApi through ApiClient along with the value
 * resolved from ValueCache.
 */
package app.fingerprint;

import app.auth2.LoginRequest;
import app.auth2.SessionProvider;
import app.cheque.ResultCallback;
import app.di.ServiceLocator;
import app.dispatch.DispatchAction;
import app.network.ApiClient;
import app.settings.ValueCache;
import api.auth.UserApi;

public class LoginRequestSender implements LoginCallback {
    public final ResultCallback session;
    /**
     * Looked up when the sender is constructed, so ServiceLocator must already supply a
     * SessionProvider at that point.
     */
    public final SessionProvider userInfo = ServiceLocator.getService(SessionProvider.class);
    public LoginRequestSender(ResultCallback session){
        this.session = session;
    }

    @Override
    public void onPasswordEntered(String password) {
        session.onStatusChanged(true);
        LoginRequest userInfo2 = new LoginRequest.Builder()
                .setUsername(userInfo.getMaskedUserName())
                .setPassword(password)
                .setDeviceToken(userInfo.getDeviceToken())
                .setGrantType(LoginRequest.GrantType.PASSWORD)
                .build();
        ApiClient.launch(UserApi.class, new DispatchAction(userInfo2, ValueCache.resolveStoredValue()));
    }
}
