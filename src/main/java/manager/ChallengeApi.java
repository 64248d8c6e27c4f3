package manager;

import app.annotations.MethodBinder;
import app.annotations.MethodTitle;
import app.annotations.ParameterMarker;
import app.challenge.ConfirmChallengeRequest;
import app.task2.DetailsRequest;

/** The answer to a transaction's security challenge (its result reaches the challenged screen). */
public interface ChallengeApi {

    @MethodTitle("/v1/transfers/AnswerChallenge")
    @MethodBinder(DetailsRequest.class)
    void answerChallenge(@ParameterMarker ConfirmChallengeRequest request);
}
