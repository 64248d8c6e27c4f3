package app.mfa;

import com.fnbpa.biz.R;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.alerts.request.AuthenticatedRequestBuilder;
import app.auth2.SessionProvider;
import app.challenge.ChallengeResponder;
import app.challenge.MfaChallenges;
import app.challenge.MfaRestResult;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.dispatch.CreateAuthCodeAction;
import app.eventbus.EventBus;
import app.network.ApiClient;
import app.task2.ServiceHolder;
import api.auth.UserApi;
import app.auth2.Session;
import login.ChallengeKeys;
import provision.Managed;

/**
 * Answers the server's requests for a second factor (a 401 with the MFA header, posted as a ServiceHolder):
 * opens the choice of code target, the code entry, the wrong-code screen or the security question, asks for a
 * code (POST /v2/authcodes) and replays the challenged call with the code or answer.
 */
@Managed
public class MfaCoordinator implements ChallengeResponder {

    public static final String CODE_HEADER = "X-MFA-Code";
    public static final String CHALLENGE_TOKEN_HEADER = "X-MFA-ChallengeToken";

    public MfaRestResult challenged;
    public List<ChallengeData> challenges = new ArrayList<>();
    public boolean busy;
    public boolean answerError;
    public String message;

    @Inject
    public MfaCoordinator(EventBus bus) {
        bus.register(this);
    }

    @Subscribe
    public void onChallenge(ServiceHolder holder) {
        boolean refused = busy;
        busy = false;
        // the sign-in's loading layer comes down: the challenge answers it
        ServiceLocator.getService(app.ui.LoadingDialog.class).hide(nz.co.lorvario.phone.activities.MobilitiActivity.getInstance());
        challenged = holder.service;
        MfaChallenges parsed = challenged.getMFAResponse();
        challenges = parsed.challenges == null ? new ArrayList<>() : parsed.challenges;
        boolean authenticated = ServiceLocator.getService(SessionProvider.class).getIsAuthenticated();
        Map<String, Object> arguments = new HashMap<>();
        arguments.put(MODEL_KEY, this);
        if (!challenges.isEmpty() && challenges.get(0).question != null) {
            answerError = refused;
            Object shown = ServiceLocator.getService(ConnectionMode.class).getCurrentFragment();
            if (refused && shown instanceof MfaAnswerFragment) {
                // a wrong answer: the question stays, with its error
                ((MfaAnswerFragment) shown).resetChallenge();
                return;
            }
            arguments.put(ChallengeKeys.CHALLENGE_ENABLED, authenticated);
            open(MfaAnswerFragment.class, arguments, R.id.app_content);
        } else {
            arguments.put(ChallengeKeys.AUTHENTICATED, authenticated);
            open(refused ? MfaWrongCodeFragment.class : MfaApproachSelectionFragment.class, arguments, R.id.fullpageContainer);
        }
    }

    public final void open(Class<?> screen, Map<String, Object> arguments, int container) {
        ServiceLocator.getService(ConnectionMode.class).createRequest(screen)
                .setAddToHistory(true).setAnimation(container).setArguments(arguments).commit();
    }

    @Override
    public void requestChallenge(String id) {
        ApiClient.launch(UserApi.class, new CreateAuthCodeAction(new Session(id),
                ServiceLocator.getService(SessionProvider.class).getChallengeToken()));
    }

    @Override
    public void submit(String code) {
        replay(code);
    }

    @Override
    public void respond(String answer) {
        replay(answer);
    }

    /** Sends the challenged call again, with the code or answer and the challenge token. */
    public final void replay(String answer) {
        busy = true;
        HashMap<String, String> headers = new HashMap<>();
        headers.put(CODE_HEADER, answer);
        headers.put(CHALLENGE_TOKEN_HEADER, ServiceLocator.getService(SessionProvider.class).getChallengeToken());
        challenged.getChallengedRestCall().setHeaders(headers);
        challenged.getChallengedRestCall().execute();
    }

    // the replayed sign-in was accepted: the code screens close over what the sign-in opens next
    @Subscribe
    public void onToken(AuthenticatedRequestBuilder event) {
        if (busy && event.isSuccessful() && nz.co.lorvario.phone.activities.MobilitiActivity.getInstance() != null) {
            busy = false;
            nz.co.lorvario.phone.activities.MobilitiActivity.getInstance().startAutoSubmit();
        }
    }

    @Override
    public void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    @Override
    public void showError(String error) {
        answerError = error != null;
        message = error;
    }

    @Override
    public void showMessage(String message) {
        this.message = message;
    }

    @Override
    public List<ChallengeData> getMFAChallengeResponseList() {
        return challenges;
    }

    @Override
    public boolean hasPreviousAnswerError() {
        return answerError;
    }
}
