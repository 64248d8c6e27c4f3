/*
 * Decides what a keyboard action on the login form does: on a valid form, an IME submit action
 * hides the keyboard and submits the login.
 */
package app.login;

import android.view.KeyEvent;
import android.widget.TextView;

import app.crypto.DeviceUtils;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public final LoginFragment loginFragment;

    public EditorActionListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (LoginFragment.isFormValid(this.loginFragment)) {
            if (DeviceUtils.isImeSubmit(i, keyEvent)) {
                DeviceUtils.hideKeyboard(this.loginFragment.getActivity());
                LoginFragment.submitLogin(this.loginFragment);
                return true;
            }
            // Non-submit actions on a valid form return false, so the field's default handling
            // still applies.
            return false;
        }

        // An invalid form consumes every action, so nothing is submitted.
        return true;
    }
}
