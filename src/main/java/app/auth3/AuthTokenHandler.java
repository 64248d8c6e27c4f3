/*
 * Receives a finished token request and routes it either to a login callback or to a token
 * handler. The constructor builds a TokenHandler only when the callback also implements
 * FragmentCallbacks. It also passes the callback in as AuthStateListener when it implements that
 * interface. Otherwise tokenListener stays null and successful tokens reach no listener.
 */
package app.auth3;

import android.text.TextUtils;

import app.cheque.ResultCallback;
import app.cheque.TokenEventListener;
import app.fingerprint.AuthStateListener;
import app.fingerprint.BaseConnection;
import app.fingerprint.FragmentCallbacks;
import app.fingerprint.TokenHandler;
import app.alerts.request.AuthenticatedRequestBuilder;
import app.auth2.TokenResponse;
import app.auth2.UserInfo;
import app.strings.StringDecoder;

public class AuthTokenHandler implements TokenEventListener {
    public ResultCallback loginHandler;
    public boolean passThrough;
    public BaseConnection tokenListener;

    public AuthTokenHandler(ResultCallback loginHandler, boolean passThrough) {
        this.loginHandler = loginHandler;
        this.passThrough = passThrough;
        if (loginHandler instanceof FragmentCallbacks && loginHandler instanceof AuthStateListener) {
            tokenListener = new TokenHandler((FragmentCallbacks) loginHandler, (AuthStateListener) loginHandler);
        } else if (loginHandler instanceof FragmentCallbacks){
            tokenListener = new TokenHandler((FragmentCallbacks) loginHandler);
        }
    }

    @Override
    public void handleTokenEvent(final AuthenticatedRequestBuilder h) {
        loginHandler.onStatusChanged(false);
        TokenResponse result = (TokenResponse) h.getResponse();
        // A response counts as successful only with an access token. The user's properties are
        // then checked for an error string, which blocks forwarding unless passThrough is set.
        if(h.isSuccessful() && result != null && result.getAccessToken() != null) {
            UserInfo info = result.getUser();
            // the property key is stored encoded
            int key = StringDecoder.key();
            String error = info.getProperties().get(
                    StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 116), 1365));

            if(!TextUtils.isEmpty(error) && !passThrough) {
                loginHandler.onError(error, h);
            } else if (tokenListener != null) {
                tokenListener.handleTokenResponse(h);
            }
        } else {
            // Any other outcome hands the request's JSON body to onSuccess.
            loginHandler.onSuccess(h.toJsonBody());
        }
    }
}
