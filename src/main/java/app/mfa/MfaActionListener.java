/*
 * Callbacks to navigate to a challenge action or commit the step.
 */
package app.mfa;

import login.ChallengeAction;

public interface MfaActionListener {

    void navigateTo(ChallengeAction challengeAction);

    void commit();
}
