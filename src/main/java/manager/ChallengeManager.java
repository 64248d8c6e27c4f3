package manager;

import app.challenge.Challenge;
import app.challenge.ConfirmChallengeRequest;
import app.network.ApiClient;
import app.network.Dispatcher;

/** Sends the user's answer to a transaction's security challenge. */
public class ChallengeManager {

    public void sendChallenge(final Challenge challenge, final String sessionId) {
        ApiClient.launch(ChallengeApi.class, new Dispatcher() {
            @Override
            public <ServiceApi> void onResult(ServiceApi api) {
                ((ChallengeApi) api).answerChallenge(new ConfirmChallengeRequest(challenge, sessionId));
            }
        });
    }
}
