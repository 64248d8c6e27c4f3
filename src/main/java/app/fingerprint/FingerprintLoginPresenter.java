/*
 * Drives a login screen that offers password, stored-device-token, refresh-token and fingerprint
 * sign-in, and reports to a fragment that must also be a LoginView. requestLogin builds login
 * requests and launches them through ApiClient. Their replies come back through showAuthDialog and
 * showResult, which either hand the tokens to tokenHandler or update the view and the persisted
 * SessionSettings flag. Fingerprint use depends on the awaitingFingerprint flag and a lazily
 * created fingerprintManager: markFingerprintReady builds the authenticator from pendingCallback
 * and raises the flag, and startFingerprintIfReady starts it and lowers the flag after one
 * showLoading call. onStart consumes pendingData once, so startAuthentication branches differently
 * before and after it runs.
 */
package app.fingerprint;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.alerts.request.AlertTypeRequestBuilder;
import app.alerts.request.AuthenticatedRequestBuilder;
import app.auth2.Binder2;
import app.auth2.LoginRequest;
import app.auth2.MaskedUserInfo;
import app.auth2.SessionProvider;
import app.auth2.TokenResponse;
import app.auth2.UserInfo;
import app.core.SdkInitializer;
import app.crypto.PreferenceStore;
import app.settings.SessionSettings;
import app.di.ServiceLocator;
import app.dispatch.RememberUserAction;
import app.dispatch.DispatchAction;
import app.lifecycle.TextHelper;
import app.listener.DeviceStatus;
import app.network.ApiClient;
import app.settings.ValueCache;
import app.strings.ConfigEntry;
import app.text.TextTransformer;
import app.util.DateUtils;
import api.auth.UserApi;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Presenter for the fingerprint login screen.
 */
public class FingerprintLoginPresenter<T extends Fragment & LoginView>
        implements LoginFragmentView {

    /**
     * Host fragment; every view call casts it to LoginView, and the constructor also casts it to
     * FragmentCallbacks and AuthStateListener.
     */
    public T fragment;
    public SessionProvider userSession;
    public BaseConnection tokenHandler;
    /**
     * Null until markFingerprintReady runs; clearFields, showLoading and startFingerprintIfReady
     * call it without a null check, so they rely on that having happened first.
     */
    public FingerprintCallbacks fingerprintManager;
    /**
     * Raised by markFingerprintReady and onCancelled, and lowered by stopAuthentication and by
     * startFingerprintIfReady once it has shown the loading state.
     */
    public boolean awaitingFingerprint;
    /**
     * Counts hideAuthDialog calls since the last onCancelled; when it equals 3, the retry view is
     * shown.
     */
    public int attemptCount;
    /**
     * Handed to each new FingerprintAuthenticator, so it must be set before markFingerprintReady
     * runs, as attachPresenter does.
     */
    public FingerprintResultListener pendingCallback;
    /**
     * Initial JSON payload; onStart shows it once and clears it, and while it is non-null
     * startAuthentication skips the device-token path.
     */
    public JSONObject pendingData;

    public FingerprintLoginPresenter(T fragment, JSONObject data) {
        this.fragment = fragment;
        this.userSession = ServiceLocator.getService(SessionProvider.class);
        this.pendingData = data;
        // The fragment must also implement FragmentCallbacks and AuthStateListener, or these casts
        // throw ClassCastException.
        this.tokenHandler = new TokenHandler((FragmentCallbacks) fragment,
                (AuthStateListener) fragment);
    }

    /**
     * Clears the stored SessionSettings value before cancelling fingerprint authentication;
     * showResult calls this when the server answers 404.
     */
    public void resetLogin() {
        SessionSettings.clearValue();
        stopAuthentication();
    }

    /**
     * Copies the stored value into the session as its device token, then sends it wrapped in
     * Binder2 through a RememberUserAction along with ValueCache's stored value.
     */
    public void sendDeviceToken() {
        String deviceToken = SessionSettings.readStoredValue();

        // The condition parses the constant "0", so the session's device token is always replaced
        // here.
        if (Integer.parseInt("0") == 0) {
            userSession.setDeviceToken(deviceToken);
        }

        Binder2 dectRequest = new Binder2(deviceToken);
        ApiClient.launch(UserApi.class, new RememberUserAction(dectRequest, ValueCache.resolveStoredValue()));
    }

    @Override
    public void showLoading() {
        // Restarts fingerprint only when all five conditions hold: the SessionSettings flag, a
        // pending fingerprint request, enrolled status, an available manager and detected
        // hardware.
        if (SessionSettings.readBooleanFlag()
                && awaitingFingerprint
                && FingerprintUtils.getStatus() == FingerprintUtils.FingerprintStatus.ENROLLED
                && fingerprintManager.isAvailable()
                && FingerprintUtils.isHardwareDetected()) {
            startFingerprintIfReady();
        }
    }

    @Override
    public void setFingerprintEnabled(boolean isChecked) {
        // Enabling goes straight to the status check, which may open a setup prompt; disabling
        // first checks the stored expiry date.
        if (isChecked) {
            handleFingerprintState(isChecked);
            return;
        }

        // When blocked, authentication is cancelled and the divider shown; otherwise the status
        // check runs with isChecked false, so it never opens a setup prompt.
        if (isFingerprintBlocked()) {
            stopAuthentication();
            ((LoginView) fragment).showDivider();
        } else {
            handleFingerprintState(isChecked);
        }
    }

    /**
     * Reads a date string from PreferenceStore under a key built at run time by
     * TextHelper.encodeText; a missing entry means not blocked.
     */
    public final boolean isFingerprintBlocked() {
        PreferenceStore pref = ServiceLocator.getService(PreferenceStore.class);
        boolean blocked = false;

        int offset = TextHelper.getRandomInt();
        String key = offset * 2 % offset == 0
                ? "/#%+(<?\"8<'\u0011-&>*8.233\u001a>4$" : TextHelper.encodeText("", 74);
        String storedDate = pref.getStringFlagged(TextHelper.encodeText(key, -55), false);

        if (storedDate != null) {
            Date parsedDate = DateUtils.parseDate(DateUtils.dateTimeFormat, storedDate);
            int comparison = new Date().compareTo(parsedDate);

            // compareTo is positive only when the current time is strictly later, so a stored date
            // equal to now or in the future leaves the result false.
            if (comparison > 0) {
                blocked = true;
            }
        }

        return blocked;
    }

    /**
     * Acts on the status reported for the fragment's context; any status other than UNENROLLED or
     * ENROLLED does nothing.
     */
    public final void handleFingerprintState(boolean isChecked) {
        switch (FingerprintUtils.checkStatus(fragment.getContext())) {
            case UNENROLLED:
                // With a manager and hardware present, an unenrolled status asks the manager to
                // authenticate; without them, the setup prompt appears only for an explicit
                // enable.
                if (fingerprintManager != null && FingerprintUtils.isHardwareDetected()) {
                    fingerprintManager.onAuthenticate();
                } else if (isChecked) {
                    ((LoginView) fragment).handleUnenrolledFingerprintSetup();
                }
                break;
            case ENROLLED:
                if (fingerprintManager != null
                        && fingerprintManager.isAvailable()
                        && FingerprintUtils.isHardwareDetected()) {
                    // markFingerprintReady must run first, because it creates the authenticator
                    // that startFingerprintIfReady then starts, replacing any earlier one.
                    markFingerprintReady();
                    startFingerprintIfReady();
                } else if (isChecked) {
                    ((LoginView) fragment).handleEnrolledFingerprintSetup();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAuthDialog(AuthenticatedRequestBuilder result) {
        TokenResponse tokenResponse = result.getData();

        // A reply counts as a login only when it succeeded and carries an access token; anything
        // else goes to the view as JSON.
        if (result.isSuccessful()
                && tokenResponse != null
                && tokenResponse.getAccessToken() != null) {

            UserInfo user = tokenResponse.getUser();
            Map<String, String> props;

            if (Integer.parseInt("0") != 0) {
                props = null;
            } else {
                props = user.getProperties();
            }

            // The user's SiteAuthPhrase property decides the next step: a non-empty phrase is
            // shown with the result for the user to confirm, while a missing or empty one lets
            // tokenHandler take the tokens at once.
            String promptMessage = props.get("SiteAuthPhrase");

            if (!TextUtils.isEmpty(promptMessage)) {
                ((LoginView) fragment).showPrompt(promptMessage, result);
            } else {
                tokenHandler.handleTokenResponse(result);
            }
        } else {
            ((LoginView) fragment).handleJsonResponse(result.toJsonBody());
        }
    }

    @Override
    public void onCancelled() {
        // Cancelling re-arms the fingerprint flag and resets the retry count, so the next failures
        // are counted afresh.
        awaitingFingerprint = true;
        resetAttempts();

        if (fingerprintManager != null) {
            fingerprintManager.onStop();
        }
    }

    @Override
    public void showResult(AlertTypeRequestBuilder result) {
        MaskedUserInfo maskedUser = result.getData();
        boolean successful = result.isSuccessful();
        int step = 4;
        String numberText = "";
        String checkText = "0";
        FingerprintLoginPresenter<T> presenter = null;
        String fallbackName = null;

        // On a successful lookup that carries a masked name, the steps below store that name, set
        // the SessionSettings flag to true, show the name and then take the disable path.
        if (successful
                && maskedUser != null
                && maskedUser.getMaskedUserName() != null) {

            SessionProvider session = this.userSession;
            if (Integer.parseInt("0") != 0) {
                step = 10;
                numberText = "";
            } else {
                session.setMaskedUserName(maskedUser.getMaskedUserName());
            }

            // Tracing the values: step starts at 4 and checkText at "0", so the name is stored,
            // the flag is set and step drops to 0; then view becomes the fragment and step becomes
            // 9, so showMessage runs with the stored name.
            FingerprintLoginPresenter<T> current;
            if (step != 0) {
                SessionSettings.storeFlag(true);
                current = this;
                step = 0;
            } else {
                step += 11;
                checkText = numberText;
                current = null;
            }

            LoginView view;
            if (Integer.parseInt(checkText) != 0) {
                step += 15;
                view = null;
            } else {
                view = (LoginView) current.fragment;
                step += 9;
                presenter = this;
            }

            if (step != 0) {
                view.showMessage(presenter.userSession.getMaskedUserName());
            }

            // Takes the disable path: cancel if the stored date has passed, otherwise run a status
            // check that shows no setup prompt.
            setFingerprintEnabled(false);
            return;
        }

        // A 404 reply also clears the stored value and stops fingerprint before the failure is
        // shown.
        if (result.getRequest() != null
                && result.getRequest().code() == 404) {
            resetLogin();
        }

        // Every failed or incomplete reply stores the flag as false.
        SessionSettings.storeFlag(false);

        ConfigEntry dialogEntry;
        if (Integer.parseInt("0") != 0) {
            numberText = "";
            dialogEntry = null;
        } else {
            dialogEntry = result.buildRequest();
            step = 5;
        }

        LoginView view;
        // step is 5 here and checkText is still "0", so the fragment shows the masked name already
        // in the session, followed by the dialog built from the result.
        if (step != 0) {
            view = (LoginView) fragment;
        } else {
            checkText = numberText;
            view = null;
        }
        view.showMessage(Integer.parseInt(checkText) == 0
                ? userSession.getMaskedUserName() : fallbackName);

        ((LoginView) fragment).showDialogResult(dialogEntry);
    }

    public final void incrementAttempts() {
        attemptCount++;
    }

    public final void resetAttempts() {
        attemptCount = 0;
    }

    @Override
    public void hideAuthDialog() {
        incrementAttempts();

        // The test is for equality, so the retry view appears on the third failure only; later
        // failures skip it until onCancelled resets the count.
        if (attemptCount == 3) {
            ((LoginView) fragment).showRetry();
        }
    }

    @Override
    public void startAuthentication() {
        // With pending JSON or no stored value, the flag is stored false and the masked name
        // shown; otherwise the retry prompt is shown and the stored device token is sent.
        if (pendingData != null || !SessionSettings.hasStoredValue()) {
            SessionSettings.storeFlag(false);

            LoginView view = null;
            if (Integer.parseInt("0") == 0) {
                view = (LoginView) fragment;
            }
            view.showMessage(userSession.getMaskedUserName());
        } else {
            ((LoginView) fragment).showRetryPrompt();
            sendDeviceToken();
        }
    }

    @Override
    public void showConfirmDialog(String username, String password, boolean keepLogin) {
        // keepLogin is stored before selectGrantType reads the same flag, so choosing to keep the
        // login is what makes DEVICE_TOKEN possible.
        SessionSettings.storeFlag(keepLogin);
        LoginRequest.GrantType grantType = selectGrantType();
        requestLogin(username, password, grantType);
    }

    /**
     * Sets the username and grant type, records the username with SdkInitializer and as the
     * session's masked name, then adds credentials for the grant type and launches a
     * DispatchAction.
     */
    public final void requestLogin(String username, String password,
                                   LoginRequest.GrantType grantType) {
        LoginRequest.Builder authRequestBuilder = new LoginRequest.Builder();
        String checkText = "0";
        int step;
        String numberText;

        if (Integer.parseInt("0") != 0) {
            step = 12;
            numberText = "";
        } else {
            authRequestBuilder = authRequestBuilder
                    .setUsername(username)
                    .setGrantType(grantType);
            step = 13;
            numberText = "";
        }

        // parseInt("0") is 0, so the builder was filled, step is 13 and checkText stays "0"; as a
        // result both the user id and the masked name are set.
        if (step != 0) {
            SdkInitializer.setUserId(username);
        } else {
            authRequestBuilder = null;
            checkText = numberText;
        }

        if (Integer.parseInt(checkText) == 0) {
            userSession.setMaskedUserName(username);
        }

        switch (grantType) {
            case PASSWORD:
                authRequestBuilder.setPassword(password);
                break;
            case DEVICE_TOKEN:
                authRequestBuilder.setDeviceToken(userSession.getDeviceToken());
                authRequestBuilder.setPassword(password);
                break;
            // For REFRESH_TOKEN the password argument carries the refresh token, which is how
            // showErrorMessage passes it.
            case REFRESH_TOKEN:
                authRequestBuilder.setRefreshToken(password);
                authRequestBuilder.setDeviceToken(userSession.getDeviceToken());
                break;
            // Any other grant type sends only the username and grant type.
            default:
                break;
        }

        LoginRequest loginRequest = authRequestBuilder.build();
        ApiClient.launch(UserApi.class, new DispatchAction(loginRequest, ValueCache.resolveStoredValue()));
    }

    /**
     * Example: a true flag with a non-empty session device token gives DEVICE_TOKEN; a false flag,
     * or a null or empty token, gives PASSWORD.
     */
    public final LoginRequest.GrantType selectGrantType() {
        if (SessionSettings.readBooleanFlag()
                && !TextUtils.isEmpty(userSession.getDeviceToken())) {
            return LoginRequest.GrantType.DEVICE_TOKEN;
        }
        return LoginRequest.GrantType.PASSWORD;
    }

    @Override
    public void showErrorMessage(String username, String password) {
        // Retries with the refresh grant only when the flag and a stored value both exist;
        // otherwise nothing happens.
        if (SessionSettings.readBooleanFlag() && SessionSettings.hasStoredValue()) {
            requestLogin(username, password, LoginRequest.GrantType.REFRESH_TOKEN);
        }
    }

    @Override
    public void clearFields() {
        // Needs fingerprintManager to exist already.
        fingerprintManager.onStart();
    }

    @Override
    public void attachPresenter(FingerprintResultListener callback) {
        // The callback is saved before markFingerprintReady, because the new authenticator is
        // built from pendingCallback.
        if (FingerprintUtils.canUse(fragment.getContext())) {
            pendingCallback = callback;
            markFingerprintReady();
            ((LoginView) fragment).hideProgress();
        }
    }

    @Override
    public void stopAuthentication() {
        // With the flag lowered, a later showLoading will not restart fingerprint until the flag
        // is raised again.
        awaitingFingerprint = false;
        FingerprintUtils.cancel(fragment.getContext());
    }

    public final void markFingerprintReady() {
        awaitingFingerprint = true;
        // Each call builds a fresh authenticator and drops the earlier reference.
        fingerprintManager = new FingerprintAuthenticator(pendingCallback);
    }

    public final void startFingerprintIfReady() {
        fingerprintManager.onStart();

        // The loading view appears once per readiness: the flag is cleared here, so a second call
        // starts the manager again but skips showLoading.
        if (awaitingFingerprint) {
            awaitingFingerprint = false;
            ((LoginView) fragment).showLoading();
        }
    }

    @Override
    public void onStart() {
        PreferenceStore pref = ServiceLocator.getService(PreferenceStore.class);

        // When PreferenceStore exists and a stored flag reads as true (Boolean.valueOf ignores
        // case and gives false for null), a string is written under a second run-time key and the
        // view shows success.
        if (pref != null) {
            int flagOffset = TextTransformer.randomOffset();
            if (Boolean.valueOf(pref.getStringFlagged(TextTransformer.transformText(1015,
                    flagOffset * 2 % flagOffset != 0 ? TextHelper.encodeText("", 54) : "$=*)233\n6mdfLqq"), false))) {
                int keyOffset = TextTransformer.randomOffset();
                String key = TextTransformer.transformText(3,
                        keyOffset * 2 % keyOffset == 0 ? "pavungg^bahj@ee" : TextTransformer.transformText(22, ""));
                int valueOffset = TextTransformer.randomOffset();
                pref.putString(
                        key,
                        TextTransformer.transformText(57,
                                valueOffset * 4 % valueOffset == 0 ? "" : TextTransformer.transformText(72, "")));
                ((LoginView) fragment).showSuccess();
            }
        }

        // Pending JSON is shown once and then cleared, which also changes the branch that
        // startAuthentication takes.
        if (pendingData != null) {
            LoginView view = null;
            JSONObject data = null;
            if (Integer.parseInt("0") == 0) {
                view = (LoginView) fragment;
                data = pendingData;
            }
            view.handleJsonResponse(data);
            pendingData = null;
        }

        // DeviceStatus is updated on every start, whether or not the branches above ran.
        DeviceStatus.update();
    }

    @Override
    public void onResume() {
        if (Integer.parseInt("0") == 0) {
            // The status result is discarded; only the call itself runs before the messages are
            // cleared.
            FingerprintUtils.checkStatus(fragment.getContext());
        }

        ((LoginView) fragment).clearMessages();
    }
}
