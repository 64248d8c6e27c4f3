/*
 * Runs once the pop-up has closed: it turns touch ID on for the login fragment, then asks for
 * delayed focus on the fragment's focus target, with a delay argument of 100.
 */
package app.login;

import app.ui2.AccessibilityHelper;

public class DocRunnable implements Runnable {

    public final DocClickListener clickListener;

    public DocRunnable(DocClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        LoginFragment.setTouchIdEnabled(this.clickListener.loginFragment, true);
        AccessibilityHelper.focusViewDelayed(LoginFragment.findFocusTarget(this.clickListener.loginFragment), this.clickListener.loginFragment.getActivity(), 100);
    }
}
