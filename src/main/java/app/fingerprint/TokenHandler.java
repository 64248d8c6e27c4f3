package app.fingerprint;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;

import app.alerts.request.AuthenticatedRequestBuilder;
import app.auth2.SessionProvider;
import app.auth2.TermsInfo;
import app.auth2.TokenResponse;
import app.auth2.UserInfo;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.settings.SessionSettings;

/**
 * Takes a sign-in answer into the session (token, scopes, device token), then opens the terms the user still
 * has to accept or goes on to the home screen.
 */
public class TokenHandler implements BaseConnection {

    /** The argument TermsAndConditionsFragment reads the user under. */
    public static final String TERMS_USER_KEY = TextHelper.transformText(5, "");

    public final FragmentCallbacks callbacks;
    public final AuthStateListener termsListener;

    public TokenHandler(FragmentCallbacks callbacks, AuthStateListener termsListener) {
        this.callbacks = callbacks;
        this.termsListener = termsListener;
    }

    public TokenHandler(FragmentCallbacks callbacks) {
        this(callbacks, null);
    }

    @Override
    public void handleTokenResponse(AuthenticatedRequestBuilder result) {
        TokenResponse token = result.getData();
        SessionProvider session = ServiceLocator.getService(SessionProvider.class);
        session.setAuthToken(TextUtils.isEmpty(token.getTokenType()) ? token.getAccessToken()
                : token.getTokenType() + " " + token.getAccessToken());
        if (token.getScope() != null) {
            session.setUserScope(Arrays.asList(token.getScope().trim().split(" +")));
        }
        UserInfo user = token.getUser();
        if (user != null && !TextUtils.isEmpty(user.getDeviceToken())) {
            session.setDeviceToken(user.getDeviceToken());
            if (SessionSettings.readBooleanFlag()) {
                SessionSettings.storeValue(user.getDeviceToken());
            }
        }
        TermsInfo terms = user == null ? null : user.getRegistrationTerms();
        if (termsListener != null && terms != null && !TextUtils.isEmpty(terms.getTerms())) {
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put(TERMS_USER_KEY, user);
            termsListener.showTerms(arguments);
        } else {
            requestToken();
        }
    }

    /** Signed in: on to the home screen. */
    public void requestToken() {
        callbacks.showFingerprintPrompt();
    }
}
