/*
 * Receives a step-up authentication result, and later a notice that step-up succeeded.
 */
package auth.stepup;

public interface StepUpListener {
    void handleStepUpAuthentication(AuthResult result);

    void handleStepUpSuccess();
}
