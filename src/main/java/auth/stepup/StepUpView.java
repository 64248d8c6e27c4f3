/*
 * Display operations that StepUpPresenter drives: showing the prompt, showing success with a
 * result, and dismissing.
 */
package auth.stepup;

public interface StepUpView {
    void showAuthenticationPrompt();

    void showSuccess(AuthResult result);

    void dismissPrompt();
}
