/*
 * Runs once the pop-up has closed: it turns touch ID off for the login fragment, then asks for
 * delayed focus on the fragment's focus target, with a delay argument of 100.
 */
package app.login;

import app.ui2.AccessibilityHelper;

public class InfoRunnable implements Runnable {

    public final InfoClickListener clickListener;

    public InfoRunnable(InfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        LoginFragment.setTouchIdEnabled(this.clickListener.loginFragment, false);
        AccessibilityHelper.focusViewDelayed(LoginFragment.findFocusTarget(this.clickListener.loginFragment), this.clickListener.loginFragment.getActivity(), 100);
    }
}
