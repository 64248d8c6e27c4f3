package login;

/** What a challenge screen's host runs when the user backs out of a challenged action. */
public interface ChallengeAction {
    void cancel();
}
