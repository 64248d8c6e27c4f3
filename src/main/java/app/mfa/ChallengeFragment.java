/*
 * Shows a security-challenge screen, reads the user's answer, checks it and sends it on. showData
 * must run before onCreateView, because the challenge, instructions and challengeType it stores
 * decide which of three layouts is inflated: soft challenge with HTML instructions, email OTP, or
 * the default with steps. Each layout builder fills the title, answer field and footer, then
 * bindViews and setupCancelButton finish the wiring. submitAnswer validates the input, shows
 * errors in a bubble, and sends the answer either through ChallengeManager when a Challenge is
 * present or through the ChallengeResponder when only ChallengeData came in.
 */
package app.mfa;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.util.Map;

import app.ui2.AccessibilityHelper;
import accessibility.TokenIcon;
import app.auth2.SessionProvider;
import app.text.TextDecoder;
import app.strings.StringDecoder;
import androidx.core.content.ContextCompat;
import navigation.ConfigHolder;
import app.di.ServiceLocator;
import footer.FooterStyle;
import app.screen.ActivityHost;
import app.ui.LoadingDialog;
import app.crypto.PreferenceStore;
import rules.InputRules;
import app.settings.ValueCache;
import app.banking2.ViewVisibilityState;
import app.banking2.VisibilityState;
import app.template.ResourceProvider;
import app.http3.ClickTracker;
import app.lifecycle.ViewUtils;
import app.events.AnswerValidator;

import app.challenge.Challenge;
import app.challenge.ChallengeResponder;
import app.challenge.ChallengeType;
import app.challenge.DisplayDetail;
import manager.ChallengeManager;
import app.mfa.ChallengeData;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.ui.views.MenuController;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;
import nz.co.lorvario.phone.views.TintedImageView;

public class ChallengeFragment extends FullPageFragment {

    /**
     * Set only by setupInstructions, so it stays null for the default and email OTP layouts.
     */
    public View instructionsContainer;
    /**
     * Set from the data map by showData; when non-null, submitAnswer stores the answer on it and
     * sends it through ChallengeManager.
     */
    public Challenge challenge;
    public ChallengeData challengeData;
    /**
     * Drives every label, hint and branch in this class; showData takes it from the challenge
     * first and falls back to a lookup by challengeData's description.
     */
    public ChallengeType challengeType;
    /**
     * A non-empty value selects the soft layout; createSoftChallengeView may replace an empty
     * value with challengeData.defaultInstructions.
     */
    public String instructionsText;
    /**
     * Used by submitAnswer only when challenge is null and challengeData is present.
     */
    public ChallengeResponder challengeSubmitter;

    public LinearLayout answerContainer;
    public FullPageTitleView titleView;
    public BubbleMessageView errorBubble;
    public FooterView footerView;
    /**
     * Created on first footer setup and reused afterwards, so a second footer setup registers the
     * same controller again rather than building a new one.
     */
    public VisibilityState footerController;

    /**
     * Assigned by setupAnswerField, which each of the three layout builders calls, so submitAnswer
     * can read it after any of them.
     */
    public TextView answerField;
    /**
     * Kept in a field so the hide-animation callback in submitAnswer shows the latest message when
     * it runs later.
     */
    public String errorMessage;
    public AnswerValidator answerValidator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        if (!TextUtils.isEmpty(instructionsText)) {
            view = createSoftChallengeView(inflater, container, savedInstanceState);
        } else if (challengeData != null && !TextUtils.isEmpty(challengeData.defaultInstructions) && challengeType.getDescription().equals(TextDecoder.decode("", 175))) {
            view = createSoftChallengeView(inflater, container, savedInstanceState);
        } else if (ValueCache.containsStoredValue()) {
            view = createEmailOtpView(inflater, container, savedInstanceState);
        } else {
            view = createDefaultView(inflater, container, savedInstanceState);
        }

        // Runs after inflation because it looks up the error bubble and answer container inside
        // whichever layout was chosen.
        bindViews(view);
        // Depends on titleView, which setupTitle or bindTitleCloseButton has already set during
        // layout creation.
        setupCancelButton();
        return view;
    }

    public final void bindViews(View baseView) {
        errorBubble = (BubbleMessageView) baseView.findViewById(R.id.bmError);
        answerContainer = (LinearLayout) baseView.findViewById(R.id.llAnswer);
        answerValidator = ServiceLocator.getService(AnswerValidator.class);
    }

    @Override
    public void showData(Map<String, Object> entity) {
        this.challenge = (Challenge) entity.get("ChallengeModelParamName");
        this.instructionsText = (String) entity.get("ChallengeInstructionsParamName");
        this.challengeData = (ChallengeData) entity.get(ChallengeData.KEY_CHALLENGE_DATA);
        this.challengeSubmitter = (ChallengeResponder) entity.get(ChallengeResponder.KEY_RESPONDER);

        if (this.challenge != null) {
            challengeType = this.challenge.getChallengeType().getCode();
        } else if (this.challengeData != null) {
            challengeType = ChallengeType.findByDescription(this.challengeData.challengeDescription);
        }
    }

    @Override
    public boolean isActive() {
        FragmentActivity host = getActivity();

        ((MfaActionListener) host).commit();

        if (challengeType.equals(ChallengeType.CHALLENGE_RESPONSE)) {
            ((ActivityHost) getActivity()).setLoading(false);
            AccessibilityHelper.focusFirstImage(getActivity(), 100);
        } else {
            ViewUtils.dismissKeyboard();
            AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.getInstance().getView(0), 100);
        }

        return false;
    }

    /**
     * The default layout gets a title with cancel, a Done footer and the full set of bound views,
     * including the steps section.
     */
    public final View createDefaultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView;
        baseView = inflater.inflate(R.layout.challenge, container, false);
        setupTitle(baseView);
        setupDoneButton(baseView);
        bindAllViews(baseView);

        return baseView;
    }

    /**
     * The email OTP layout uses a title whose cancel only clears loading, skips the steps section,
     * and uses a Continue footer built by setupFooter.
     */
    public final View createEmailOtpView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView;
        baseView = inflater.inflate(R.layout.email_otp_challenge, container, false);

        bindTitleCloseButton(baseView);
        setupChallengeViews(baseView);
        setupFooter(baseView);

        return baseView;
    }


    /**
     * Used when instructions come from the data map or from challengeData's defaults.
     */
    public final View createSoftChallengeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        View baseView;
        baseView = inflater.inflate(R.layout.soft_challenge, container, false);

        // Only reachable when onCreateView's second branch chose this layout, where challengeData
        // is non-null; overwriting the field makes any later onCreateView take the first branch.
        if (TextUtils.isEmpty(instructionsText)) {
            instructionsText = challengeData.defaultInstructions;
        }

        setupInstructions(baseView, instructionsText);
        setupTitle(baseView);
        setupAnswerField(baseView);
        setupDoneButton(baseView);

        return baseView;
    }

    public final void bindAllViews(View baseView) {
        setupAnswerField(baseView);
        bindDescription(baseView);
        bindInfoLabel(baseView);
        bindSteps(baseView);
    }

    /**
     * Types without a case leave the label empty, so the description text is cleared. Both
     * device-token variants share one label.
     */
    public final void bindDescription(View baseView) {
        String label = "";
        switch (challengeType) {
            case DIGITAL_SIGNATURE:
                label = getString(R.string.challenge_labelDigitalSignature);
                break;
            case DEVICE_TOKEN_A:
            case DEVICE_TOKEN_B:
                label = getString(R.string.challenge_labelDeviceToken);
                break;
            case OTP:
                label = getString(R.string.challenge_otpLabelInstructions);
                break;
            case CHALLENGE_RESPONSE:
                label = getString(R.string.challenge_labelChallengeResponse);
                break;
        }

        TextView lblDescription = (TextView) baseView.findViewById(R.id.lblDescription);
        lblDescription.setText(label);
    }

    /**
     * For device tokens the main steps show the type-B text and the alternate block shows type-A
     * text, name and icon, and the alternate container is made visible. Other types leave that
     * container as the layout defines it; OTP and unlisted types get empty steps.
     */
    public final void bindSteps(View baseView) {
        String label = "";
        switch (challengeType) {
            case DIGITAL_SIGNATURE:
                label = getString(R.string.challenge_labelStepsDigitalSignature);
                break;
            case DEVICE_TOKEN_A:
            case DEVICE_TOKEN_B:
                label = getString(R.string.challenge_labelStepsDeviceTokenTypeB);
                String labelA = getString(R.string.challenge_labelStepsDeviceTokenTypeA);
                TextView altLblSteps = (TextView) baseView.findViewById(R.id.altLblSteps);
                altLblSteps.setText(labelA);

                String tokenA = getString(R.string.challenge_labelNameDeviceTokenTypeA);
                String tokenB = getString(R.string.challenge_labelNameDeviceTokenTypeB);

                TextView altTokenName = (TextView) baseView.findViewById(R.id.altTokenName);
                altTokenName.setText(tokenA);
                TextView tokenName = (TextView) baseView.findViewById(R.id.tokenName);
                tokenName.setText(tokenB);

                TintedImageView altTokenImage = (TintedImageView) baseView.findViewById(R.id.altTokenImage);
                altTokenImage.setImage(TokenIcon.TYPE_A.getIcon());
                TintedImageView tokenImage = (TintedImageView) baseView.findViewById(R.id.tokenImage);
                tokenImage.setImage(TokenIcon.TYPE_B.getIcon());

                baseView.findViewById(R.id.altTokenContainer).setVisibility(View.VISIBLE);
                break;
            case CHALLENGE_RESPONSE:
                label = getString(R.string.challenge_labelStepsChallengeResponse);
                break;
        }

        TextView lblSteps = (TextView) baseView.findViewById(R.id.lblSteps);
        lblSteps.setText(label);
    }

    /**
     * Text is chosen in this order: challenge-response with challengeData shows the transformed
     * message; otherwise challengeData.label if set; otherwise the challenge's display details;
     * otherwise the label is hidden. The content description is then derived from whatever text
     * the label ends up holding.
     */
    public final void bindInfoLabel(View baseView) {
        TextView lblInfo = (TextView) baseView.findViewById(R.id.lblInfo);

        if (challengeType.equals(ChallengeType.CHALLENGE_RESPONSE) && challengeData != null) {
            lblInfo.setText(ViewUtils.transformText(challengeData.message));
        } else {
            if (challengeData == null || challengeData.label == null) {
                if (challenge == null || challenge.getDisplayDetails() == null) {
                    lblInfo.setVisibility(View.GONE);
                } else {
                    lblInfo.setVisibility(View.VISIBLE);

                    StringBuilder infoText = new StringBuilder();
                    for (DisplayDetail displayDetail : challenge.getDisplayDetails()) {
                        // A newline goes only between entries, so two details A=1 and B=2 give
                        // "A<sep>1\nB<sep>2" with no leading or trailing newline.
                        if (infoText.length() > 0) {
                            infoText.append("\n");
                        }

                        infoText.append(displayDetail.getLabel());
                        infoText.append(StringDecoder.decode(175, ""));
                        infoText.append(displayDetail.getValue());
                    }
                    lblInfo.setText(infoText.toString());
                }
            } else {
                lblInfo.setText(challengeData.label);
            }
        }

        String text = lblInfo.getText().toString();

        lblInfo.setContentDescription(AccessibilityHelper.applyDecodedReplacements(text));
    }

    public final void setupAnswerField(View baseView) {
        // The hint depends on challengeType, so showData must have run first.
        String hint = getAnswerHint();

        answerField = (TextView) baseView.findViewById(R.id.txtAnswer);
        answerField.setTypeface(Typeface.DEFAULT);
        answerField.setHint(hint);
        answerField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Go action submits; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitAnswer();
                    return true;
                }
                return false;
            }
        });

        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        // The maximum answer length comes from a stored preference under a fixed key.
        Integer maxLength = store.getInt(StringDecoder.decode(2457, "zrzpq{qgd]bjvqbzDks@h`hdy"));
        InputFilter[] idLengthFilter = new InputFilter[1];
        // setFilters replaces any filters the layout declared, so this length limit is the only
        // filter left on the field.
        idLengthFilter[0] = new InputFilter.LengthFilter(maxLength);
        answerField.setFilters(idLengthFilter);
    }

    public final void setupInstructions(View baseView, String instructions) {
        WebView instructionsView = (WebView) baseView.findViewById(R.id.challengeInstructions);
        instructionsView.setBackgroundColor(Color.TRANSPARENT);

        // toHexString of an ARGB colour int gives eight hex digits when alpha is opaque;
        // substring(2) drops the alpha pair, so 0xFF336699 becomes "ff336699" and then "336699"
        // for the CSS colour.
        String color = Integer.toHexString(ContextCompat.getColor(getContext(), R.color.challenge_description_text_color)).substring(2);
        StringBuilder stringBuilder = new StringBuilder();


        // Builds a style block so body text in the WebView matches the app's description colour.
        stringBuilder.append("<style>");
        stringBuilder.append("body { color: #");
        stringBuilder.append(color);
        stringBuilder.append("; }");
        stringBuilder.append("");

        stringBuilder.append("</style>");
        stringBuilder.append(StringDecoder.decode(103, ""));
        // repeats the markup built so far
        stringBuilder.append(stringBuilder);

        // The instructions are wrapped between a decoded prefix and suffix to form the page body.
        stringBuilder.append(StringDecoder.decode(-74, ""));
        stringBuilder.append(instructions);
        stringBuilder.append(StringDecoder.decode(945, ""));

        String htmlString = stringBuilder.toString();

        String mimeTypeString = "text/html";
        String encodingString = "utf-8";

        // A null base URL and history URL load the string as a standalone page with the given MIME
        // type and UTF-8 encoding.
        instructionsView.loadDataWithBaseURL(null, htmlString, mimeTypeString, encodingString, null);
        // The WebView is hidden from accessibility; screen readers instead read the stripped text
        // set on the container below.
        instructionsView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Consuming long clicks stops the WebView from starting text selection or a context menu.
        instructionsView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Four decoded substrings are removed from the instructions to produce plain text for the
        // container's content description.
        String split = instructions.replace(StringDecoder.decode(53, ""), "");
        split = split.replace(StringDecoder.decode(3, ""), "");
        split = split.replace(StringDecoder.decode(31, ""), "");
        split = split.replace(StringDecoder.decode(159, ""), "");

        instructionsContainer = baseView.findViewById(R.id.challengeInstructionsContainer);
        instructionsContainer.setContentDescription(split);
    }

    public final void setupDoneButton(View baseView) {
        footerView = (FooterView) baseView.findViewById(R.id.fvChallenge);
        // The click handler records the press first, and recording navigation in finally makes it
        // happen even if submitAnswer throws.
        footerView.setupSingleButtonNonModal(FooterStyle.SINGLE, getString(R.string.shared_buttonDone), new View.OnClickListener() {
            @Override
            public void onClick(View view) {    ClickTracker.trackViewPress(view);
                try {
                    submitAnswer();
                }
                finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        if(footerController == null) {
            footerController = new ViewVisibilityState(footerView);
        }

        footerController.register();
        View primaryButton = baseView.findViewById(R.id.btnPrimary);
        // Moves keyboard and accessibility focus from the primary button to the cancel button.
        primaryButton.setNextFocusForwardId(R.id.btnCancel);
    }

    public final void setupFooter(View baseView) {
        // A separate logo-only footer is installed on the shared MenuController, while the footer
        // inside this layout gets the Continue button.
        FooterView footerViewDefault = new FooterView(getActivity(), null, R.attr.FooterJustLogo);
        footerViewDefault.setupDefault(FooterStyle.DEFAULT);
        MenuController.getInstance().setFooter(footerViewDefault);
        this.footerView = (FooterView) baseView.findViewById(R.id.fvChallenge);
        this.footerView.setupSingleButtonNonModal(FooterStyle.PRIMARY, getString(R.string.continue_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) { ClickTracker.trackViewPress(view);
                try {
                    submitAnswer();
                }
                finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        if(footerController == null) {
            footerController = new ViewVisibilityState(footerView);
        }
        footerController.register();
        View primaryButton = baseView.findViewById(R.id.btnPrimary);
        primaryButton.setNextFocusForwardId(R.id.btnCancel);
    }

    public final void setupChallengeViews(View baseView) {
        bindDescription(baseView);
        bindInfoLabel(baseView);
        setupAnswerField(baseView);
    }

    public final void setupTitle(View baseView) {
        titleView = (FullPageTitleView) baseView.findViewById(R.id.fptChallenge);
        titleView.setFocusable(false);
        titleView.setHasBorder(true);
        String title = getString(R.string.challenge_titleSecurityChallenge);

        // Cancel here runs isActive, which commits through the host activity.
        titleView.showWithCancel(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) { ClickTracker.trackViewPress(view);
                try {
                    isActive();
                }
                finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        View cancelButton = titleView.findViewById(R.id.btnCancel);
        // Sets the focus chain from cancel to the page header, then to the instructions container.
        cancelButton.setNextFocusForwardId(R.id.SharedPageHeader);
        titleView.findViewById(R.id.SharedPageHeader).setNextFocusForwardId(R.id.challengeInstructionsContainer);
    }

    public final void bindTitleCloseButton(View baseView) {
        this.titleView = (FullPageTitleView) baseView.findViewById(R.id.fptChallenge);
        titleView.setFocusable(false);
        titleView.setHasBorder(true);
        String title = getString(R.string.challenge_titleSecurityChallenge);

        titleView.showWithCancel(title, new View.OnClickListener() {
            // Unlike setupTitle, cancel here only turns off the host's loading state and does not
            // commit.
            @Override
            public void onClick(View view) { ClickTracker.trackViewPress(view);
                try {
                    ((ActivityHost) getActivity()).setLoading(false);
                }
                finally {
                    ClickTracker.trackNavigation();
                }
            }
        });

        View cancelButton = titleView.findViewById(R.id.btnCancel);
        // No link is set from the header onward, so focus after the header follows the layout's
        // default order.
        cancelButton.setNextFocusForwardId(R.id.SharedPageHeader);
    }

    /**
     * The empty check runs before the validator, so an empty answer gets the minimum-characters
     * error rather than the invalid-characters one. Once the answer passes, it is sent through
     * whichever source showData supplied; if both are null, nothing is sent.
     */
    public void submitAnswer() {
        Boolean valid = true;
        String errorMessageText = "";
        if (answerField.getText().toString().equals("")) {
            valid = false;
            errorMessageText = getString(R.string.shared_labelMinimumCharactersError);
        }

        if (valid) {
            CharSequence answer = answerField.getText();
            if (!answerValidator.isValid(answer.toString(), InputRules.CHALLENGE_ANSWER)) {
                valid = false;
                errorMessageText = getString(R.string.shared_labelInvalidCharactersError);

            }
        }

        if (!valid) {
            errorMessage = errorMessageText;
            // If a bubble is already showing, it is hidden with animation and the new message
            // appears in the callback; the error background is already set in that case.
            if (errorBubble.getShowing()) {
                errorBubble.hideAnimated(new Runnable() {
                    @Override
                    public void run() {
                        errorBubble.showMessage(errorMessage);
                    }
                });
            } else {
                answerContainer.setBackgroundDrawable(ResourceProvider.getInstance().getDrawableResource("linear_layout_rounded_theme_error"));
                errorBubble.showMessage(errorMessageText);
            }
            return;
        } else {
            // The normal background is restored and the bubble hidden only when a bubble was
            // showing.
            if (errorBubble.getShowing()) {
                answerContainer.setBackgroundDrawable(ResourceProvider.getInstance().getDrawableResource("linear_layout_rounded_theme"));
                errorBubble.hide();
            }
        }

        if (challenge != null) {
            challenge.setAnswer(answerField.getText().toString());

            // The keyboard stays open for challenge-response and is dismissed for every other
            // type.
            if (!challengeType.equals(ChallengeType.CHALLENGE_RESPONSE)) {
                ViewUtils.dismissKeyboard();
            }
            LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
            loadingDialog.show(getActivity(), getString(R.string.shared_loadingMessageDefault));

            SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
            String sessionId = sessionProvider.getSessionId();
            ChallengeManager challengeManager = ServiceLocator.getService(ChallengeManager.class);
            // The answer travels on the Challenge object, and the current session id goes with it.
            challengeManager.sendChallenge(challenge, sessionId);
        } else if (challengeData != null) {

            if (!challengeType.equals(ChallengeType.CHALLENGE_RESPONSE)) {
                ViewUtils.dismissKeyboard();
            }
            LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
            loadingDialog.show(getActivity(), getString(R.string.shared_loadingMessageDefault));

            // Without a Challenge, the raw answer text goes to the responder supplied through
            // showData.
            challengeSubmitter.submit(answerField.getText().toString());
        }
    }

    /**
     * OTP shares the device-token hint, and types without a case get an empty hint.
     */
    public final String getAnswerHint() {
        String label;
        switch (challengeType) {
            case DIGITAL_SIGNATURE:
                label = getString(R.string.challenge_hintDigitalSignature);
                break;
            case DEVICE_TOKEN_A:
            case DEVICE_TOKEN_B:
            case OTP:
                label = getString(R.string.challenge_hintDeviceToken);
                break;
            case CHALLENGE_RESPONSE:
                label = getString(R.string.challenge_hintChallengeResponse);
                break;
            default:
                return "";
        }
        return label;
    }

    public void setupCancelButton() {
        // Looks for a cancel button inside the title view; when present, it is passed to
        // setupTitleCloseButton inherited from FullPageFragment.
        View cancelButton = titleView.findViewById(R.id.btnCancel);
        if(cancelButton != null) {
            setupTitleCloseButton(cancelButton);
        }
    }

    /**
     * Unlike submitAnswer, this shows the error at once whatever the bubble's current state, using
     * the wrong-value message.
     */
    public void showWrongValueError() {
        String error = getString(R.string.login_otpChallengeLabelWrongValueError);
        errorMessage = error;
        answerContainer.setBackground(ResourceProvider.getInstance().getDrawableResource("linear_layout_rounded_theme_error"));
        errorBubble.showMessage(errorMessage);
    }
}
