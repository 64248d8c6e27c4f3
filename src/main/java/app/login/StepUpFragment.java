/*
 * Asks for the password again on a full-page step-up screen and passes it to a login request
 * sender. onCreateView builds the view. showData creates both the password callback and the
 * handler for bus token events, so it must run before either one is used. Done stays disabled
 * while the field is empty, and a keyboard submit sends nothing in that case. Between onResume and
 * onPause the fragment takes the place of the shared back interceptor, so cancel and back both
 * just call goBack.
 */
package app.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.cheque.ResultCallback;
import app.cheque.TokenEventListener;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.fingerprint.FragmentCallbacks;
import app.fingerprint.KeyboardUtils;
import app.fingerprint.LoginCallback;
import app.fingerprint.LoginRequestSender;
import footer.FooterStyle;
import app.banking2.PopupPresenter;
import app.banking2.SiteAuthPresenter;
import app.alerts.request.AuthenticatedRequestBuilder;
import app.auth3.AuthTokenHandler;
import app.http3.ClickTracker;
import app.crypto.DeviceUtils;
import app.crypto.ConnectionMode;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;
import nz.co.lorvario.toolkit.ui.EditTextWithValidation;

import java.util.Map;

import org.json.JSONObject;

public class StepUpFragment extends FullPageFragment implements ResultCallback, View.OnFocusChangeListener, FragmentCallbacks, TextView.OnEditorActionListener, ConnectionMode.BackInterceptor  {

    public FullPageTitleView titleView;
    public TextView descriptionText;
    public EditTextWithValidation passwordField;
    public FooterView footer;
    public LoginCallback callback;

    /**
     * True shows the inherited presenter with the default loading message; false dismisses it.
     */
    @Override
    public void onStatusChanged(boolean loggingIn) {
        if (loggingIn) {
            this.presenter.show(this.getActivity(), this.getString(R.string.shared_loadingMessageDefault));
        } else {
            this.presenter.dismiss(this.getActivity());
        }

    }

    @Override
    public void showFingerprintPrompt() {
        ((MobilitiActivity)this.getActivity()).showFingerprintPrompt();
    }

    /**
     * TextUtils.isEmpty treats both null and zero-length text as no password.
     */
    public final boolean hasPassword() {
        return !TextUtils.isEmpty(this.passwordField.getText());
    }

    public final void setupTitle() {
        this.titleView.setHasBorder(true);
        // The click handler calls isActive, which only navigates back; the finally block records
        // navigation even if that call throws.
        this.titleView.setupTitle(this.getString(R.string.login_touchidTitleStepUp), "", this.getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {

                    StepUpFragment.this.isActive();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
        this.descriptionText.setText(this.getString(R.string.login_touchidLabelStepUpDescription));
    }

    public final void setupFooter() {
        this.footer.setupSingleButtonNonModal(FooterStyle.SINGLE, this.getString(R.string.shared_buttonDone), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {

                    StepUpFragment.this.submitPassword();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
        // Done starts disabled because the field is empty when created; the text watcher enables
        // it later.
        this.footer.setPrimaryButtonEnabled(false);
    }

    /**
     * Sends the raw text with no check of its own; callers make sure it is not empty, and the Done
     * button is enabled only when text exists.
     */
    public final void submitPassword() {
        this.callback.onPasswordEntered(this.passwordField.getText().toString());
    }

    /**
     * Acts as the cancel handler: it navigates back and always returns false.
     */
    @Override
    public boolean isActive() {
        ((MobilitiActivity) this.getActivity()).goBack();
        return false;
    }

    /**
     * Each call makes a new sender and token handler and replaces the earlier ones.
     */
    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);

        this.callback = new LoginRequestSender(this);

        this.presenter5 = new AuthTokenHandler(this, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated with no parent, so the layout params of the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.login_step_up, null, false);

        this.titleView = ((FullPageTitleView)view.findViewById(R.id.step_up_title));
        this.descriptionText = ((TextView)view.findViewById(R.id.step_up_text));
        this.passwordField = ((EditTextWithValidation)view.findViewById(R.id.password_field));
        this.footer = ((FooterView)view.findViewById(R.id.step_up_footer_view));

        this.setupTitle();
        this.setupFooter();

        this.setupPasswordField();

        return view;
    }

    public final void setupPasswordField() {

        this.passwordField.setOnFocusChangeListener(this);

        this.passwordField.setOnEditorActionListener(this);

        this.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            // Runs after every edit: typing "a" enables Done, and deleting back to empty disables
            // it again.
            @Override
            public void afterTextChanged(Editable editable) {
                boolean enabled = StepUpFragment.this.hasPassword();
                StepUpFragment.this.footer.setPrimaryButtonEnabled(enabled);
            }
        });
    }

    /**
     * Any submit action is consumed and returns true, even when the field is empty, in which case
     * nothing is sent; other actions return false so default handling applies.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        if (DeviceUtils.isImeSubmit(i, keyEvent)) {
            handled = true;
            if (this.hasPassword()) {
                this.submitPassword();
            }
        }
        return handled;
    }

    /**
     * Shows or hides the soft keyboard as the field gains or loses focus; hiding needs the view's
     * window token.
     */
    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            KeyboardUtils.showKeyboard(this.getContext());
        } else {
            KeyboardUtils.hideKeyboard(this.getContext(), view.getWindowToken());
        }
    }

    /**
     * A success response goes to the located popup presenter, which shows it from the JSON.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        ServiceLocator.getService(PopupPresenter.class).showFromJson(this.getActivity(), jsonObject);
    }

    /**
     * A failure is shown in a site-auth popup built from the message and the request builder.
     */
    @Override
    public void onError(String message, AuthenticatedRequestBuilder errorCode) {
        new SiteAuthPresenter(this.getActivity(), message, errorCode).showPopUp();
    }

    @Subscribe
    public void onTokenEvent(AuthenticatedRequestBuilder token) {
        this.presenter5.handleTokenEvent(token);
    }

    /**
     * Puts back the interceptor saved in onResume, so back handling returns to its earlier owner
     * once this screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        ConnectionMode navController = ServiceLocator.getService(ConnectionMode.class);
        navController.setInterceptor(this.tokenListener);
    }

    public TokenEventListener presenter5;
    /**
     * The back interceptor that was active before onResume, kept so onPause can restore it.
     */
    public ConnectionMode.BackInterceptor tokenListener;

    /**
     * The order matters: the previous interceptor must be read before this fragment installs
     * itself, or onPause would restore the fragment itself.
     */
    @Override
    public void onResume() {
        super.onResume();

        ConnectionMode navController = ServiceLocator.getService(ConnectionMode.class);
        this.tokenListener = navController.getInterceptor();
        navController.setInterceptor(this);
    }

    @Override
    public Boolean isBackAllowed() {
        ((MobilitiActivity) this.getActivity()).goBack();
        return false;
    }
}
