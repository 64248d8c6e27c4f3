/*
 * Closes the login fragment's pop-up and passes it a DocRunnable to run afterwards; the finally
 * block records navigation even if closing the pop-up throws.
 */
package app.login;

import android.view.View;

import app.http3.ClickTracker;

public class DocClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public DocClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackViewPress(view);
        try {

            LoginFragment.getPopUp(this.loginFragment).close(new DocRunnable(this));
        } finally {
            ClickTracker.trackNavigation();
        }
    }
}
