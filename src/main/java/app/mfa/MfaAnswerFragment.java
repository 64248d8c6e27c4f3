package app.mfa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import app.alerts.request.AuthenticatedRequestBuilder;
import app.banking2.MapArgsFragment;
import app.banking2.PopupPresenter;
import app.banking2.SiteAuthPresenter;
import app.banking2.StringCallback;
import app.banking2.TokenListener;
import app.cheque.ResultCallback;
import app.cheque.TokenEventListener;
import app.crypto.DeviceUtils;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.fingerprint.AuthStateListener;
import app.fingerprint.FragmentCallbacks;
import app.fingerprint.KeyboardUtils;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.login.TermsAndConditionsFragment;
import app.template.ResourceProvider;
import app.text.StringTransformer;
import app.ui2.AccessibilityHelper;
import app.auth3.AuthTokenHandler;
import app.challenge.ChallengeResponder;
import footer.FooterStyle;
import transitions.FragmentAnimation;
import app.screen.ActivityHost;
import app.mfa.ChallengeData;
import app.login.LogoHeaderFragment;
import login.ChallengeKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.toolkit.ui.EditTextWithValidation;

import org.json.JSONObject;

public class MfaAnswerFragment extends FullPageFragment
        implements ResultCallback, StringCallback, TokenListener, FragmentCallbacks, AuthStateListener {

    public EditTextWithValidation answerTextBox;
    public TextView questionText;

    public View rootView;
    public Context context;
    public List<ChallengeData> mfaChallengeResponses;
    public ChallengeResponder answerHandler;
    public TokenEventListener tokenEventListener;
    public boolean challengeEnabled;

    public BubbleMessageView errorBubble;

    @Override
    public void onStatusChanged(boolean blocked) {
        if (blocked) {
            presenter.show(getActivity(), getString(R.string.shared_loadingMessageDefault));
        } else {
            presenter.hide(getActivity());
        }
    }

    @Override
    public void showFingerprintPrompt() {
        if (challengeEnabled) {
            ((MobilitiActivity) getActivity()).goBack();
        } else {
            ConnectionMode navigationController = ServiceLocator.getService(ConnectionMode.class);
            navigationController
                    .createRequest(MapArgsFragment.class)
                    .setTransition(FragmentAnimation.DEFAULT)
                    .setAddToHistory(false)
                    .commit();
            navigationController.clearHistory();
        }
    }

    public final void finishChallenge() {
        Activity activity = getActivity();
        DeviceUtils.hideKeyboard(activity);
        ((ActivityHost) getActivity()).setActive(false);
    }

    public final boolean isAnswerNotEmpty() {
        return !TextUtils.isEmpty(answerTextBox.getText());
    }

    public final void showErrorMessage(Boolean errorToBeShown, String errorMessage) {
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.mfaAnswerLinearLayout);

        if (errorBubble.getShowing()) {
            // Restore the background while the current bubble is hidden
            layout.setBackgroundDrawable(ResourceProvider.getInstance().getDrawableResource("linear_layout_rounded_theme"));
            errorBubble.hideAnimated(new Runnable() {
                @Override
                public void run() {
                    if (errorToBeShown) {
                        showErrorIn(layout, errorMessage);
                    }
                }
            });
        } else {
            if (errorToBeShown) {
                showErrorIn(layout, errorMessage);
            }
        }
    }

    public final void showErrorIn(LinearLayout layout, String errorMessage) {
        layout.setBackgroundDrawable(ResourceProvider.getInstance().getDrawableResource("linear_layout_rounded_theme_error"));
        errorBubble.showMessage(errorMessage);
    }

    public final void submitAnswer() {
        AccessibilityHelper.focusLoadingView(getActivity());
        presenter.show(getActivity(), getString(R.string.shared_loadingMessageDefault));
        EditText answerBox = (EditText) getActivity().findViewById(R.id.mfaAnswerTextBox);
        String answerString = answerBox.getText().toString();
        answerHandler.respond(answerString);
    }

    public boolean isChallengeEnabled() {
        return this.challengeEnabled;
    }

    @Override
    public void showData(Map<String, Object> parameters) {
        this.challengeEnabled = (Boolean) parameters.get(ChallengeKeys.CHALLENGE_ENABLED);
        this.answerHandler = (ChallengeResponder) parameters.get(ChallengeResponder.PARAMETER_KEY);
        this.mfaChallengeResponses = this.answerHandler.getMFAChallengeResponseList();
        this.tokenEventListener = new AuthTokenHandler(this, false);
    }

    public final void showHeaderFragment() {
        Fragment headerFragment;
        if (challengeEnabled) {
            headerFragment = new MfaHeaderFragment();
        } else {
            headerFragment = new LogoHeaderFragment();
        }
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.headerContainer, headerFragment)
                .commit();
    }

    @Override
    public String getDefaultText(FragmentActivity activity) {
        return activity.getString(R.string.title_mfa);
    }

    public void resetChallenge() {
        questionText.setText(mfaChallengeResponses.get(0).question);
        answerTextBox.getText().clear();
        int labelForScreenReader = 1;
        AccessibilityHelper.setContainersAccessibility(labelForScreenReader, getActivity());
        if (answerHandler.hasPreviousAnswerError()) {
            onResult(getResources().getString(R.string.login_securityQuestionLabelWrongAnswerError));
        } else {
            View view = getActivity().findViewById(R.id.imageView2);
            if (view != null) {
                AccessibilityHelper.focusFirstImage(getActivity(), 100);
            }
        }
    }

    @Override
    public void onAuthFailed(String errorMessage) {
        onResult(errorMessage);
    }

    @Override
    public void onError(final String request, final AuthenticatedRequestBuilder requestBuilder) {
        SiteAuthPresenter siteAuthPresenter = new SiteAuthPresenter(getActivity(), request, requestBuilder);
        siteAuthPresenter.showPopUp();
    }

    @Override
    public void onSuccess(JSONObject data) {
        PopupPresenter popupPresenter = ServiceLocator.getService(PopupPresenter.class);
        popupPresenter.showFromJson(getActivity(), data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup footerContainer = (LinearLayout) getActivity().findViewById(R.id.footer_container);
        footerContainer.removeAllViews();

        rootView = inflater.inflate(R.layout.login_mfa, container, false);
        context = rootView.getContext();
        errorBubble = (BubbleMessageView) rootView.findViewById(R.id.bmError);
        answerTextBox = (EditTextWithValidation) rootView.findViewById(R.id.mfaAnswerTextBox);
        answerTextBox.setTypeface(Typeface.DEFAULT);
        answerTextBox.setTransformationMethod(new PasswordTransformationMethod());

        String answerTextboxHint = getResources().getString(R.string.login_securityQuestionHint);

        answerTextBox.setHint(answerTextboxHint);

        // Maximum answer length comes from the stored configuration
        InputFilter[] answerFilter = new InputFilter[]{
                new InputFilter.LengthFilter(
                        ServiceLocator.getService(PreferenceStore.class)
                                .getInt(TextHelper.transformText(86, ":8?04\u0004/8=*2(6:\u0005+50-;\u0007*4\u0001+!7%:"))
                )
        };
        answerTextBox.setFilters(answerFilter);
        questionText = (TextView) rootView.findViewById(R.id.mfa_question_text);
        String instructions = getResources().getString(R.string.login_securityQuestionLabelInstructions);
        TextView textView = (TextView) rootView.findViewById(R.id.mfa_instructions_view);
        textView.setText(instructions);

        showHeaderFragment();
        if (mfaChallengeResponses != null) {
            questionText.setText(mfaChallengeResponses.get(0).question);
        }

        final FooterView button = new FooterView(getActivity());
        button.setupSingleButtonNonModal(FooterStyle.STANDARD, getResources().getString(R.string.shared_buttonContinue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    if (isAnswerNotEmpty()) {
                        submitAnswer();
                    }
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        footerContainer.addView(button);
        button.setPrimaryButtonEnabled(false);

        answerTextBox.setOnFocusChangeListener(focusChangeListener);
        answerTextBox.setOnEditorActionListener(editorActionListener);
        answerTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                button.setPrimaryButtonEnabled(isAnswerNotEmpty());
            }
        });
        AccessibilityHelper.setContainersAccessibility(1, getActivity());

        View view = getActivity().findViewById(R.id.imageView2);
        if (view != null) {
            AccessibilityHelper.focusFirstImage(getActivity(), 100);
        }
        answerTextBox.setContentDescription(" ");

        return rootView;
    }

    @Subscribe
    public void onTokenEvent(AuthenticatedRequestBuilder requestBuilder) {
        tokenEventListener.handleTokenEvent(requestBuilder);
    }

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (DeviceUtils.isImeSubmit(actionId, keyEvent)) {
                if (isAnswerNotEmpty()) {
                    submitAnswer();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public void showTerms(HashMap<String, Object> arguments) {
        ServiceLocator.getService(ConnectionMode.class)
                .createRequest(TermsAndConditionsFragment.class)
                .setAddToHistory(false)
                .setArguments(arguments)
                .setAnimation(R.id.app_content)
                .commit();
    }

    @Override
    public void onResult(String error) {
        showErrorMessage(true, error);
    }

    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                KeyboardUtils.showKeyboard(context);
            } else {
                KeyboardUtils.hideKeyboard(context, v.getWindowToken());
            }
        }
    };

    @Override
    public boolean isActive() {
        finishChallenge();
        return false;
    }
}
