/*
 * Runs the security code step of a login challenge. onCreateView builds a title with a cancel
 * action, a submit footer and a length-limited code field, and the field's text watcher keeps an
 * inline error and the submit button in step with the text. showData must run before any submit or
 * detach, because it supplies the ChallengeResponder, the auto-submit flag and the
 * AuthTokenHandler that later calls use. Submitting shows the shared loader, marks the responder
 * busy and hands it the typed code, and bus events and ResultCallback methods then dismiss the
 * loader, show popups, or pop navigation once the MFA response is complete.
 */
package app.mfa;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.fingerprint.FragmentCallbacks;

import app.crypto.ConnectionMode;
import app.crypto.DeviceUtils;

import java.util.Map;
import java.util.regex.Pattern;

import app.cheque.TokenEventListener;
import app.cheque.ResultCallback;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;

import org.json.JSONObject;

import app.banking2.PopupPresenter;
import app.banking2.SiteAuthPresenter;
import app.alerts.request.AuthenticatedRequestBuilder;
import app.auth3.AuthTokenHandler;
import app.challenge.ChallengeResponder;
import app.http3.ClickTracker;
import app.template.ResourceProvider;
import app.lifecycle.TextHelper;
import app.di.ServiceLocator;
import app.crypto.PreferenceStore;
import com.squareup.otto.Subscribe;
import app.task2.ServiceHolder;
import footer.FooterStyle;
import login.ChallengeKeys;
import app.strings.StringDecoder;

public class MfaSecurityCodeFragment extends FullPageFragment implements ResultCallback, FragmentCallbacks {
    /**
     * Read from the AUTO_SUBMIT argument in showData; it gates both fingerprint auto-submit and
     * token event handling.
     */
    private boolean autoSubmitEnabled;
    private Pattern codePattern;
    private EditText codeInput;
    private BubbleMessageView errorView;
    /**
     * Set just before each showErrorMessage call, so the delayed re-show after the hide animation
     * still displays the latest message.
     */
    private String errorMessage = "";
    private FooterView footerView;
    private ChallengeResponder challengeResponder;
    /**
     * Created in showData with this fragment as its result callback.
     */
    private TokenEventListener tokenHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View parentView = inflater.inflate(R.layout.mfa_security_code, container, false);

        bindChallengeTitle(parentView);
        bindFooter(parentView);

        this.errorView = parentView.findViewById(R.id.SharedInputError);

        int patternKey = TextHelper.randomOffset();
        // The regex source comes from TextHelper.transformText, and which branch is taken depends
        // on an arithmetic test of a random key; any match of this pattern marks the input as
        // invalid.
        String patternSource = TextHelper.transformText(-80, patternKey * 5 % patternKey != 0 ? TextHelper.transformText(16, "") : "Lb");

        this.codePattern = Pattern.compile(patternSource);

        this.codeInput = parentView.findViewById(R.id.code);
        InputFilter[] arrayOfFilter = new InputFilter[1];
        int lengthKey = TextHelper.randomOffset();
        // The maximum code length is an int read from PreferenceStore under a key built by
        // TextHelper.transformText. setFilters replaces any filters the layout declared, so this
        // length filter becomes the field's only one.
        int maxCodeLength = ServiceLocator.getService(PreferenceStore.class).getInt(TextHelper.transformText(5, lengthKey * 5 % lengthKey == 0 ? "ii`agUdx}Cnh]w}sa~" : StringDecoder.decode("", 33)));

        arrayOfFilter[0] = new InputFilter.LengthFilter(maxCodeLength);
        this.codeInput.setFilters(arrayOfFilter);
        this.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A match outweighs length: matching text disables submit and shows the error even
                // though text is present. Otherwise submit is enabled only for non-empty text, so
                // deleting back to empty disables it again.
                if (matchesCodePattern(s)) {
                    errorMessage = getString(R.string.login_otpErrorCodeWhiteSpace);
                    showErrorMessage();
                    footerView.setPrimaryButtonEnabled(Boolean.FALSE);
                } else {
                    clearErrorState();
                    footerView.setPrimaryButtonEnabled(s.length() > 0);
                }
            }
        });

        this.codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Applies the same rule as the footer button, so the keyboard cannot submit empty
                // or pattern-matching text; returning false leaves other actions to default
                // handling.
                if (DeviceUtils.isImeSubmit(actionId, event) && v.length() > 0 && !matchesCodePattern(v.getText())) {
                    clearErrorState();
                    submitCode();
                    return true;
                } else {
                    return false;
                }
            }
        });

        ((TextView) parentView.findViewById(R.id.codeDescription)).setText(getString(R.string.login_otpLabelInputDescription));
        return parentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the busy flag that submitCode set; this relies on showData having supplied the
        // responder.
        challengeResponder.setBusy(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing fires afterTextChanged with an empty Editable, which hides any error and
        // disables submit, so each resume starts with a blank field that cannot be submitted.
        codeInput.getText().clear();
    }

    @Override
    public void showData(Map<String, Object> arguments) {
        this.challengeResponder = (ChallengeResponder) arguments.get(ChallengeResponder.TAG);
        // The value is unboxed directly, so the arguments must hold a Boolean under AUTO_SUBMIT.
        this.autoSubmitEnabled = (Boolean) arguments.get(ChallengeKeys.AUTO_SUBMIT);
        this.tokenHandler = new AuthTokenHandler(this, false);
    }

    @Override
    public boolean isActive() {
        // Backs out by telling the current request to go back; the cancel button calls this and
        // ignores the false result.
        ServiceLocator.getService(ConnectionMode.class).getCurrentRequest().goBack();
        return false;
    }

    @Override
    public void showFingerprintPrompt() {
        // Auto-submit starts only when the flag from showData allows it, and the cast requires the
        // host activity to be a MobilitiActivity.
        if (autoSubmitEnabled) {
            ((MobilitiActivity) getActivity()).startAutoSubmit();
        }
    }

    public boolean isAutoSubmitEnabled() {
        return autoSubmitEnabled;
    }

    private void submitCode() {
        // The loader is shown before the responder is marked busy and given the code, so it is
        // already visible when results arrive through onStatusChanged or the bus events.
        presenter.show(getActivity(), getString(R.string.shared_loadingMessageDefault));
        challengeResponder.setBusy(true);
        challengeResponder.submit(codeInput.getText().toString());
    }

    private void clearErrorState() {
        // The background and error view are reset only while an error is visible, so the call made
        // on every valid keystroke does nothing when there is no error.
        if (errorView.getShowing()) {
            ResourceProvider resources = ResourceProvider.getInstance();
            codeInput.setBackground(resources.getDrawableResource("linear_layout_rounded_theme"));
            errorView.hide();
        }
    }

    private void showErrorMessage() {
        // When an error is already visible, the field keeps its error background; the bubble hides
        // with animation and then shows the current errorMessage once hiding finishes.
        if (errorView.getShowing()) {
            errorView.hideAnimated(new Runnable() {
                @Override
                public void run() {
                    errorView.showMessage(errorMessage);
                }
            });
        } else {
            ResourceProvider resources = ResourceProvider.getInstance();
            String backgroundName = "linear_layout_rounded_theme_error";

            codeInput.setBackground(resources.getDrawableResource(backgroundName));
            errorView.showMessage(errorMessage);
        }
    }

    private boolean matchesCodePattern(CharSequence input) {
        return codePattern.matcher(input).find();
    }

    private void bindChallengeTitle(View parentView) {
        FullPageTitleView titleView = parentView.findViewById(R.id.fptChallenge);
        titleView.setHasBorder(true);
        titleView.setupTitle(getString(R.string.login_otpOptionTitle), "", getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // The finally block records navigation tracking even if going back throws.
                try {
                    isActive();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    private void bindFooter(View parentView) {
        this.footerView = parentView.findViewById(R.id.fvChallenge);

        this.footerView.setupSingleButtonNonModal(FooterStyle.PRIMARY, getString(R.string.shared_buttonSubmit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // As with cancel, tracking still runs if submitting throws.
                try {
                    submitCode();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        // Submit stays disabled until a valid code has been typed
        this.footerView.setPrimaryButtonEnabled(Boolean.FALSE);
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        ServiceLocator.getService(PopupPresenter.class).showFromJson(getActivity(), responseJson);
    }

    @Override
    public void onStatusChanged(boolean inProgress) {
        // Shows or dismisses the same shared loader that submitCode uses, according to the
        // reported progress.
        if (inProgress) {
            presenter.show(getActivity(), getString(R.string.shared_loadingMessageDefault));
        } else {
            presenter.dismiss(getActivity());
        }
    }

    @Override
    public void onError(String title, AuthenticatedRequestBuilder request) {
        new SiteAuthPresenter(getActivity(), title, request).showPopUp();
    }

    @Subscribe
    public void onTokenEvent(AuthenticatedRequestBuilder request) {
        // Token events are ignored unless auto-submit was enabled in showData.
        if (autoSubmitEnabled) {
            tokenHandler.handleTokenEvent(request);
        }
    }

    @Subscribe
    public void onSubmitSuccess(ServiceHolder svc) {
        // The loader is dismissed for every result, but only a complete MFA status pops this step
        // and shows whichever fragment is then on top of the navigation stack.
        presenter.dismiss(getActivity());

        if (svc.service.getMFAResponse().getStatus().isComplete()) {
            ConnectionMode navigation = ServiceLocator.getService(ConnectionMode.class);

            navigation.pop();
            navigation.showCurrentFragment();
        }
    }
}
