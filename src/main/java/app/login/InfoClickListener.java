/*
 * Closes the login fragment's pop-up and passes it an InfoRunnable to run afterwards; the finally
 * block records navigation even if closing the pop-up throws.
 */
package app.login;

import android.view.View;

import app.http3.ClickTracker;

public class InfoClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public InfoClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackViewPress(view);
        try {

            LoginFragment.getPopUp(this.loginFragment).close(new InfoRunnable(this));
        } finally {
            ClickTracker.trackNavigation();
        }
    }
}
