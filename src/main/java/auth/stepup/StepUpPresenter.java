/*
 * Stores the AuthResult passed to handleStepUpAuthentication and shows the prompt; on
 * handleStepUpSuccess it closes the prompt and shows that stored result.
 */
package auth.stepup;

public class StepUpPresenter implements StepUpListener {

    public final StepUpView view;
    /**
     * Stays null until handleStepUpAuthentication runs.
     */
    public AuthResult pendingResult;

    public StepUpPresenter(StepUpView view) {
        this.view = view;
    }

    @Override
    public void handleStepUpAuthentication(AuthResult result) {
        this.pendingResult = result;
        view.showAuthenticationPrompt();
    }

    @Override
    public void handleStepUpSuccess() {
        view.dismissPrompt();
        view.showSuccess(pendingResult);
    }

}
