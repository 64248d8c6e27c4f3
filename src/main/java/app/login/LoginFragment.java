/*
 * Drives the login screen: it builds the username and password form with one footer button, keeps
 * that button enabled only while both fields meet configured minimum lengths, and hands
 * credentials to a login presenter. Fingerprint login goes through the same presenter, with a
 * FingerprintDialogFragment shown while scanning and separate popups for disabled, expired,
 * timed-out or unavailable biometrics. showData must run before onCreateView, because it creates
 * the presenters that onCreateView, the lifecycle callbacks and the click listeners call into. The
 * popup, the footer container and parts of the focus chain are looked up in the hosting activity
 * rather than in this fragment's layout, so this screen shares that state with the activity.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import app.action.BreadCrumbsFragment;
import app.alerts.request.AlertTypeRequestBuilder;
import app.alerts.request.AuthenticatedRequestBuilder;
import transitions.FragmentAnimation;
import app.auth3.FingerprintSetupPresenter;
import app.banking2.MapArgsFragment;
import app.banking2.PopupPresenter;
import app.banking2.SiteAuthPresenter;
import app.cheque.ContextInitializer;
import app.cheque.FooterListener;
import androidx.core.content.ContextCompat;
import app.crypto.DeviceUtils;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import dialog.DialogBuilder;
import com.squareup.otto.Subscribe;
import app.fingerprint.AuthStateListener;
import app.fingerprint.ConnectivityUtils;
import app.fingerprint.FingerprintLoginPresenter;
import app.fingerprint.FingerprintPresenter;
import app.fingerprint.FingerprintResultListener;
import app.fingerprint.FingerprintView;
import app.fingerprint.FragmentCallbacks;
import app.fingerprint.LoginCallbacks;
import app.fingerprint.LoginFragmentView;
import app.fingerprint.LoginView;
import footer.FooterStyle;
import app.screen.ActivityHost;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import androidx.core.app.ActivityCompat;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.template.ResourceProvider;
import app.strings.StringDecoder;
import app.ui.LoadingDialog;
import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;
import app.settings.SessionSettings;
import app.lifecycle.ViewUtils;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.ImageButtonWithTextView;
import nz.co.lorvario.phone.views.PopUpView;
import nz.co.lorvario.phone.views.TintedImageView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends FullPageFragment implements FingerprintView, FingerprintResultListener, LoginView, FragmentCallbacks, AuthStateListener, FooterListener
{
    /**
     * Tag handed to FragmentManager when the fingerprint scan dialog is shown.
     */
    public static final String dialogTag = "";
    public LayoutInflater layoutInflater;
    public PopUpView popUp;
    public EditText usernameField;
    public EditText passwordField;
    /**
     * Created in showData; handleUnenrolledFingerprintSetup initializes it with the current
     * context.
     */
    public ContextInitializer fingerprintSetup;
    /**
     * Central presenter for both password and fingerprint login; it is only assigned in showData,
     * so a call that reaches it before then dereferences null.
     */
    public LoginFragmentView loginPresenter;
    /**
     * Receives onFailure from the change-user button and onSuccess from onFingerprintUnavailable.
     */
    public LoginCallbacks authenticator;
    public ImageButtonWithTextView rememberMeButton;
    public View biometricsContainer;
    public FooterView footer;

    /**
     * Non-null only while a scan dialog exists; showRetry dismisses it and sets it back to null,
     * and the methods that write messages into it do nothing when it is null.
     */
    public FingerprintDialogFragment loadingDialog;
    public Button primaryButton;
    /**
     * Kept in step with the static BreadCrumbsFragment.sideMenuEnabled by setTouchIdEnabled and
     * onCreateView, and passed onward by buildLoginParams.
     */
    public boolean touchIdEnabled = false;
    /**
     * One-shot flag: createTouchIdFooter sets it, and the next showNotice clears it instead of
     * moving accessibility focus.
     */
    public boolean skipResumeCheck = false;
    /**
     * Read from the data map in showData; showRetryPrompt uses it to choose between the activity's
     * overlay and the local loading message.
     */
    public boolean hasRememberedUser;

    // Accessors used by the listener classes of this fragment
    public static FingerprintDialogFragment access$000(LoginFragment fragment)
    {
        return fragment.loadingDialog;
    }

    public static LoginCallbacks access$100(LoginFragment fragment)
    {
        return fragment.authenticator;
    }

    public static FooterView access$200(LoginFragment fragment)
    {
        return fragment.footer;
    }

    public static void submitLogin(LoginFragment fragment)
    {
        fragment.submitLogin();
    }

    public static void setTouchIdEnabled(LoginFragment fragment, boolean enabled)
    {
        fragment.setTouchIdEnabled(enabled);
    }

    public static View findFocusTarget(LoginFragment fragment)
    {
        return fragment.findFocusTarget();
    }

    public static LoginFragmentView access$600(LoginFragment fragment)
    {
        return fragment.loginPresenter;
    }

    public static boolean isFormValid(LoginFragment fragment)
    {
        return fragment.isFormValid();
    }

    public static PopUpView getPopUp(LoginFragment fragment)
    {
        return fragment.popUp;
    }

    @Override
    public void onLoadStarted()
    {
        // The Runnable handed to close opens the system security settings screen through the
        // standard settings action.
        popUp.close(new Runnable()
        {
            @Override
            public void run()
            {
                getActivity().startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
            }
        });
        AccessibilityHelper.setContainersAccessibility(1, getActivity());
    }

    @Override
    public void onLoadFinished()
    {
        popUp.dismiss();
        // After the popup is gone, focus goes to the first empty field, or to the login button
        // when both fields are filled.
        AccessibilityHelper.focusViewDelayed(findFocusTarget(), getActivity(), 100);
    }

    /**
     * Otto calls this when an AuthenticatedRequestBuilder is posted on a bus that this fragment is
     * registered with.
     */
    @Subscribe
    public void onTokenEvent(AuthenticatedRequestBuilder invokeRequest)
    {
        // This local holds the inherited presenter as a LoadingDialog and is separate from the
        // loadingDialog field; it is attached to the activity before the auth dialog for the
        // request is shown.
        LoadingDialog loadingDialog = presenter;
        loadingDialog.attach(getActivity());
        loginPresenter.showAuthDialog(invokeRequest);
    }

    @Subscribe
    public void onRememberedUserEvent(AlertTypeRequestBuilder alert)
    {
        loginPresenter.showResult(alert);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The presenter receives this view only after the layout exists, and the focus chain is
        // built from the views found in onCreateView.
        loginPresenter.attachPresenter(this);
        configureFocusOrder();
    }

    @Override
    public void showLoading()
    {
        // The scan dialog opens only when no popup is visible or activated and the activity is in
        // the foreground; in every other case the pending attempt is cancelled through the
        // presenter.
        if(popUp.getVisibility() != View.VISIBLE && !popUp.isActivated() && ((MobilitiActivity)getActivity()).isForeground())
        {
            loadingDialog = new FingerprintDialogFragment();
            loadingDialog.setCallback(this);
            loadingDialog.show(getActivity().getSupportFragmentManager(), dialogTag);
        }
        else
        {
            loginPresenter.onCancelled();
        }
    }

    @Override
    public void showData(Map<String, Object> data)
    {
        // Creates the three presenters this fragment delegates to; the login presenter also
        // receives the pending popup JSON from the map.
        fingerprintSetup = new FingerprintSetupPresenter(this);
        loginPresenter = new FingerprintLoginPresenter<>(this, (JSONObject)data.get("pendingPopup"));
        authenticator = new FingerprintPresenter<>(this);
        // The Boolean is unboxed here, so the map must hold a non-null value under this key or the
        // assignment throws.
        hasRememberedUser = (Boolean)data.get("hasRememberedUser");
    }

    @Override
    public void showMessage(String username)
    {
        // One watcher serves both fields and recomputes the button's enabled state from
        // isFormValid after each edit.
        TextWatcher textListener = new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                footer.setPrimaryButtonEnabled(isFormValid());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        };

        // When this flag is set, the button acts as change user and gets a click listener; when it
        // is clear, the button acts as a save-user toggle with selected and unselected labels and
        // no listener.
        boolean flag1 = SessionSettings.readBooleanFlag();

        // The variant depends on the flag and on whether the remember-me logo colour is light.
        // Example: a set flag with a light colour gives CHANGE_USER_ON_LIGHT, and a clear flag
        // with a dark colour gives SAVE_USER_ON_DARK.
        ButtonStyles buttonStyle = flag1 ? (ViewUtils.isLight(getResources().getColor(R.color.remember_me_default_logo_color, null))
                ? ButtonStyles.CHANGE_USER_ON_LIGHT : ButtonStyles.CHANGE_USER_ON_DARK)
                : (ViewUtils.isLight(getResources().getColor(R.color.remember_me_default_logo_color, null))
                ? ButtonStyles.SAVE_USER_ON_LIGHT : ButtonStyles.SAVE_USER_ON_DARK);

        rememberMeButton.configure(flag1 ? getString(R.string.login_passwordButtonChangeUser)
                : getString(R.string.login_usernameButtonSaveUser), flag1 ? null
                : getString(R.string.login_usernameButtonSavedUser), buttonStyle, flag1 ? changeUserListener : null, R.id.rememberMeButtonLabel, R.id.rememberMeButtonLabel,
                (flag1 ? TextHelper.transformText(285, "") : TextHelper.transformText(22, "")),
                (flag1 ? null : TextHelper.transformText(81, "")));
        boolean flag2 = SessionSettings.readBooleanFlag();

        // With a remembered username, the field is filled, made bold and made unfocusable, and it
        // gets no watcher, so only password edits re-evaluate the button.
        if(flag2 && username != null)
        {
            usernameField.setText(username);
            usernameField.setTypeface(null, Typeface.BOLD);
            usernameField.setFocusable(false);
            AccessibilityHelper.setContainersAccessibility(1, getActivity());
            getView().announceForAccessibility(getString(R.string.login_accessibilityLoginScreen));
            AccessibilityHelper.focusFirstImage(getActivity(), 2000);
        }
        else
        {
            usernameField.setTypeface(null, Typeface.NORMAL);
            usernameField.addTextChangedListener(textListener);
        }

        // The password field is watched in both branches.
        passwordField.addTextChangedListener(textListener);
        presenter.attach(getActivity());
        MobilitiActivity.getInstance().onLoginScreenReady();
    }

    @Override
    public void hideProgress()
    {
        View view = getView();
        // Switches the screen to fingerprint mode: it labels the prompt, makes a tap on the
        // container start a scan, shows the container and tints its icon.
        TextView fingerprintMessageView = (TextView)(view.findViewById(R.id.fingerprint_login_message));
        fingerprintMessageView.setText(R.string.login_biometricsLoginLabel);
        LinearLayout biometricsLoginContainer = (LinearLayout)view.findViewById(R.id.android_biometrics_login_container);
        biometricsLoginContainer.setOnClickListener(biometricsClickListener);
        biometricsLoginContainer.setVisibility(View.VISIBLE);
        final ImageView fingerprintIcon = (ImageView)view.findViewById(R.id.fingerprint_icon);
        fingerprintIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.fingerprint_message_color));
    }

    public final void showLoadingMessage(String message)
    {
        FragmentActivity activity = getActivity();
        // Accessibility focus moves to the loading view before the shared presenter shows the
        // message.
        AccessibilityHelper.focusLoadingView(activity);
        presenter.show(getActivity(), message);
    }

    @Override
    public void showError(String message)
    {
        // Hides the auth dialog, then shows the message inside the scan dialog if one still
        // exists.
        loginPresenter.hideAuthDialog();
        updateLoadingMessage(message);
    }

    @Override
    public void showTerms(HashMap<String, Object> content)
    {
        ConnectionMode service = ServiceLocator.getService(ConnectionMode.class);
        ConnectionMode.Request createRequest = service.createRequest(TermsAndConditionsFragment.class);
        // Opens the terms screen with the content as its arguments and leaves this step out of the
        // back history.
        createRequest.setAddToHistory(false).setArguments(content).setAnimation(R.id.app_content).commit();
    }

    @Override
    public void showDialogResult(ConfigEntry result)
    {
        // Builds alert JSON from the result and reuses handleJsonResponse to display it.
        handleJsonResponse(new AlertRequestBuilder().build(getActivity(), result));
    }

    @Override
    public void handleJsonResponse(JSONObject response)
    {
        ServiceLocator.getService(PopupPresenter.class).showFromJson(getActivity(), response);
    }

    @Override
    public void onKeyInvalidated()
    {
        // A key invalidated by the system is handled the same way as having no enrolled
        // fingerprint.
        showNoEnrolment();
    }

    @Override
    public void showNoEnrolment()
    {
        // Authentication stops before the popup appears, and onRetry afterwards dismisses any scan
        // dialog and cancels the attempt.
        loginPresenter.stopAuthentication();
        PopupPresenter popupPresenter = new PopupPresenter();
        popupPresenter.showByType(getActivity(), getString(R.string.login_androidBiometricsTitleDisabled),
                getString(R.string.login_androidBiometricsLabelDisabledFingerprintChanged),
                new DialogBuilder.DialogBuilderOptions()
                        .setStyle(FooterStyle.ALERT)
                        .setType(DialogBuilder.DialogBuilderType.STANDARD)
                        .setPositiveButton("hide")
                        .setPositiveText(getString(android.R.string.ok))
                        .setNeutralButton("hide")
                        .build());
        onRetry();
    }

    @Override
    public void showDivider()
    {
        // Uses the same alert layout as showNoEnrolment but with the expired-token message, and it
        // neither stops authentication nor retries.
        PopupPresenter popupPresenter = new PopupPresenter();
        popupPresenter.showByType(getActivity(), getString(R.string.login_androidBiometricsTitleDisabled),
                getString(R.string.login_androidBiometricsLabelDisabledTokenExpired),
                new DialogBuilder.DialogBuilderOptions()
                        .setStyle(FooterStyle.ALERT)
                        .setType(DialogBuilder.DialogBuilderType.STANDARD)
                        .setPositiveButton("hide")
                        .setPositiveText(getString(android.R.string.ok))
                        .setNeutralButton("hide")
                        .build());
    }

    @Override
    public void showSuccess()
    {
        PopupPresenter popupPresenter = new PopupPresenter();
        // Shows the shared timeout alert and changes no login state.
        popupPresenter.showByType(getActivity(), getString(R.string.shared_titleDialogTimeoutError),
                getString(R.string.shared_labelTimeoutError),
                new DialogBuilder.DialogBuilderOptions()
                        .setStyle(FooterStyle.ALERT)
                        .setType(DialogBuilder.DialogBuilderType.STANDARD)
                        .setPositiveButton("hide")
                        .setPositiveText(getString(android.R.string.ok))
                        .setNeutralButton("hide")
                        .build());
    }

    @Override
    public void onRetry()
    {
        // The order is: the dialog is dismissed first, then the presenter cancels, then focus goes
        // to the first image after a delay.
        showRetry();
        loginPresenter.onCancelled();
        AccessibilityHelper.focusFirstImage(getActivity(), 1000);
    }

    @Override
    public void showRetry()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            // Clearing the field lets biometricsClickListener start a new scan on the next tap.
            loadingDialog = null;
        }
    }

    @Override
    public void clearMessages()
    {
        if (loadingDialog != null)
        {
            // There are three cases. A showing dialog is reset to its ready state and the
            // presenter clears the fields; a dialog that exists but is not showing makes the
            // presenter show loading again; with no dialog nothing happens.
            if (loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing())
            {
                loadingDialog.showReadyState();
                loginPresenter.clearFields();
            }
            else
            {
                loginPresenter.showLoading();
            }
        }
    }

    public final void updateLoadingMessage(String timeoutError)
    {
        // With a null dialog this does nothing, so callers such as showError and showFailure need
        // no check of their own.
        if (loadingDialog != null)
        {
            loadingDialog.showError(timeoutError);
        }
    }

    @Override
    public void onFingerprintAvailable()
    {
        PopupPresenter popupPresenter = new PopupPresenter();
        // Asks whether to turn off fingerprint login when the user changes; unavailableListener,
        // passed to the dialog, runs onFingerprintUnavailable.
        popupPresenter.showByType(getActivity(), getString(R.string.login_androidBiometricsTitleConfirmDisable),
                getString(R.string.login_androidBiometricsLabelDisabledChangeUser),
                new DialogBuilder.DialogBuilderOptions()
                        .setStyle(FooterStyle.MODAL)
                        .setType(DialogBuilder.DialogBuilderType.STANDARD)
                        .setPositiveButton("custom")
                        .setPositiveText(getString(android.R.string.yes))
                        .setNegativeButton("cancel")
                        .setNegativeText(getString(android.R.string.no))
                        .setNeutralButton("cancel")
                        .setCancelButton(StringDecoder.decode("", -14))
                        .setOnClickListener(unavailableListener)
                        .build());
        // Focus moves to the popup title so the question is read first.
        AccessibilityHelper.focusViewById(R.id.popup_msg_title, getActivity(), 1000);
    }

    public View.OnClickListener changeUserListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Navigation tracking sits in finally, so it is recorded even when onFailure throws.
            ClickTracker.trackViewPress(view);
            try
            {
                authenticator.onFailure();
            }
            finally
            {
                ClickTracker.trackNavigation();
            }
        }
    };

    @Override
    public void onAuthSucceeded()
    {
        // Hides the auth dialog and shows the biometrics input error text in the scan dialog, in
        // the same way showError does with a message from the caller.
        loginPresenter.hideAuthDialog();
        updateLoadingMessage(getString(R.string.login_biometricsInputErrorMessage));
    }

    public View.OnClickListener unavailableListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ClickTracker.trackViewPress(v);
            try
            {
                onFingerprintUnavailable();
            }
            finally
            {
                ClickTracker.trackNavigation();
            }
        }

    };

    @Override
    public void showNoHardware()
    {
        if(loadingDialog != null)
        {
            // The sensor-unavailable text appears only inside an open scan dialog; when there is
            // no dialog nothing is shown.
            loadingDialog.showError(getString(R.string.login_androidBiometricsLabelSensorNotAvailable));
        }
    }

    @Override
    public void onDecrypted(String password)
    {
        // The scan dialog closes and the loading message appears before the trimmed username and
        // the decrypted password go to the presenter.
        onRetry();
        showLoadingMessage(getString(R.string.shared_loadingMessageDefault));
        loginPresenter.showErrorMessage(usernameField.getText().toString().trim(), password);
    }

    public View.OnClickListener biometricsClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            ClickTracker.trackViewPress(view);
            try
            {
                // A scan starts only when there is no scan dialog or the existing one is hidden,
                // so taps while a scan dialog is visible do nothing.
                if (loadingDialog == null || loadingDialog != null && loadingDialog.isHidden())
                {
                    loginPresenter.setFingerprintEnabled(true);
                }
            }
            finally
            {
                ClickTracker.trackNavigation();
            }
        }
    };

    public final boolean isFormValid()
    {
        int minUser, minPass;
        // The minimums come from the preference store; without a store both are 0, so even two
        // empty fields pass.
        PreferenceStore prefStore = ServiceLocator.getService(PreferenceStore.class);
        if (prefStore != null)
        {
            minUser = prefStore.getInt("login_usernameMinLength");
            minPass = prefStore.getInt("login_passwordMinLength");
        }
        else
        {
            minUser = minPass = 0;
        }

        // Example: with minimums of 6 and 8, the username "alice" (5 characters) and a
        // 10-character password give false because of the username.
        return usernameField.getText().length() >= minUser &&
                passwordField.getText().length() >= minPass;
    }

    @Override
    public void showPrompt(String response, AuthenticatedRequestBuilder invoke)
    {
        // Builds a site-auth popup from the response text and the request, and shows it.
        new SiteAuthPresenter(getActivity(), response, invoke).showPopUp();
    }

    public final void setTouchIdEnabled(boolean b)
    {
        // Updates the static menu flag shared with BreadCrumbsFragment along with the local flag,
        // then relabels the footer button to match.
        BreadCrumbsFragment.sideMenuEnabled = b;
        touchIdEnabled = b;

        setPrimaryButtonLabel(touchIdEnabled ? R.string.login_touchidEnrolledButtonLogin : R.string.login_passwordButtonFooterPrimary);
    }

    @Override
    public void showFingerprintPrompt()
    {
        ConnectionMode service = ServiceLocator.getService(ConnectionMode.class);
        ConnectionMode.Request request = service.createRequest(MapArgsFragment.class);
        // Replaces this screen with MapArgsFragment carrying the touch ID flag, leaves the step
        // out of history, and then clears the navigation history.
        request.setTransition(FragmentAnimation.DEFAULT).setAddToHistory(false).setArguments(buildLoginParams()).commit();
        service.clearHistory();
    }

    public final Map<String, Object> buildLoginParams()
    {
        // The flag is nested one level: the returned map holds a single entry whose value is a map
        // containing touchIdEnabled.
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("", 28), touchIdEnabled);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put(StringDecoder.decode("", 1287), params);
        return arguments;
    }

    public final FooterView createTouchIdFooter()
    {
        // Makes the next showNotice skip its focus move.
        skipResumeCheck = true;
        FooterView footer = new FooterView(getActivity());

        // Builds a modal footer with login and cancel labels; each of its two listener objects
        // receives this fragment.
        footer.configureModal(FooterStyle.MODAL,
                getString(R.string.login_touchidEnrolledButtonLogin),
                getString(R.string.login_touchidEnrolledButtonCancel),
                new DocClickListener(this),
                new InfoClickListener(this),
                true);

        return footer;
    }

    @Override
    public void handleEnrolledFingerprintSetup()
    {
        // The setup popup and its footer are shown together, then focus moves to the title view
        // that createFingerprintSetupPopup fills.
        popUp.showWithFooter(createFingerprintSetupPopup(), createTouchIdFooter());
        AccessibilityHelper.focusViewById(R.id.AuthSetupTitle, getActivity(), 100);
    }

    public void requestRequiredPermission()
    {
        // The request goes out only when ConnectivityUtils reports availability, the permission is
        // not yet granted and no rationale is due. Because requestPermissions is called on the
        // activity, the activity receives the result.
        if(ConnectivityUtils.isAvailable(getContext()))
        {
            Context activity = getActivity();
            if(activity.checkSelfPermission("android.permission.USE_FINGERPRINT")
                    != PackageManager.PERMISSION_GRANTED)
            {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.USE_FINGERPRINT"))
                {
                    getActivity().requestPermissions(new String[]{"android.permission.USE_FINGERPRINT"}, 555);
                }
            }
        }
    }

    @Override
    public void bindFooter(View popUpView, FooterView footer)
    {
        popUp.showWithFooter(popUpView, footer);
        AccessibilityHelper.focusViewById(R.id.AuthSetupTitle, getActivity(), 100);
    }

    public final View createFingerprintSetupPopup()
    {
        // Inflated without a parent; the title comes from a resource id, while the body text is
        // looked up by name through ResourceProvider.
        View view = layoutInflater.inflate(R.layout.login_auth_setup_popup, null);

        TintedImageView iconView = (TintedImageView)view.findViewById(R.id.AuthSetupIcon);
        TextView titleView = ((TextView)view.findViewById(R.id.AuthSetupTitle));
        TextView contentView = (TextView)view.findViewById(R.id.AuthSetupContent);
        iconView.setImage(ButtonStyles.FINGERPRINT.getIcon());

        titleView.setText(R.string.login_fingerprintLoginSetupTitle);
        ResourceProvider provider = ResourceProvider.getInstance();
        contentView.setText(provider.getStringResource("login_fingerprintLoginSetupContent"));

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated without attaching it to the container; the framework attaches the
        // returned view.
        View view = inflater.inflate(R.layout.login_screen, null, false);
        this.layoutInflater = inflater;
        // The popup and the footer container belong to the activity, so the container is emptied
        // before this screen's footer is added, which leaves it holding only this footer.
        popUp = getActivity().findViewById(R.id.popupview);
        rememberMeButton = view.findViewById(R.id.rememberMeButton);
        rememberMeButton.setFocusable(true);
        final ViewGroup footerContainer = (LinearLayout)getActivity().findViewById(R.id.footer_container);
        footerContainer.removeAllViews();
        footer = new FooterView(getActivity());
        footer.setupSingleButtonNonModal(FooterStyle.STANDARD,
                getString(R.string.login_passwordButtonFooterPrimary), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ClickTracker.trackViewPress(v);
                        try
                        {
                            submitLogin();
                        }
                        finally
                        {
                            ClickTracker.trackNavigation();
                        }
                    }
                });
        // The button starts disabled; the watcher set up in showMessage enables it once
        // isFormValid passes.
        footer.setPrimaryButtonEnabled(false);
        footerContainer.addView(footer);

        usernameField = (EditText)view.findViewById(R.id.usernameTextBox);
        usernameField.setHint(getString(R.string.login_usernameHint));

        primaryButton = (Button)footer.findViewById(R.id.btnPrimary);
        biometricsContainer = view.findViewById(R.id.android_biometrics_login_container);
        passwordField = (EditText)view.findViewById(R.id.password);
        passwordField.setTypeface(Typeface.DEFAULT);
        PasswordTransformationMethod passwordTransformer = new PasswordTransformationMethod();
        passwordField.setTransformationMethod(passwordTransformer);
        passwordField.setOnEditorActionListener(editorActionListener);
        passwordField.setHint(getString(R.string.login_passwordHint));
        InputFilter[] maxLengthFiler = new InputFilter[1];

        PreferenceStore prefStore = ServiceLocator.getService(PreferenceStore.class);
        if (prefStore != null)
        {
            // Both maximum lengths come from the preference store; without a store this method
            // sets no length filter on either field.
            maxLengthFiler[0] = new InputFilter.LengthFilter(prefStore.getInt("login_passwordMaxLength"));
            passwordField.setFilters(maxLengthFiler);
            // The field keeps the array it was given, so the second field needs its own
            maxLengthFiler = new InputFilter[1];
            maxLengthFiler[0] = new InputFilter.LengthFilter(prefStore.getInt("login_usernameMaxLength"));
            usernameField.setFilters(maxLengthFiler);
        }
        // This needs the loginPresenter created in showData. The static menu flag is then reset to
        // this fragment's touchIdEnabled, which is false on a new instance.
        loginPresenter.startAuthentication();
        BreadCrumbsFragment.sideMenuEnabled = touchIdEnabled;
        return view;
    }

    /**
     * Set when the fragment is constructed, so it already exists when onCreateView attaches it to
     * the password field.
     */
    public TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);

    @Override
    public void onStart()
    {
        super.onStart();
        loginPresenter.onStart();

        Activity a = getActivity();
        // Only a MobilitiActivity is told that the screen started; other hosts are skipped.
        if(a instanceof MobilitiActivity)
        {
            ((MobilitiActivity)a).onLoginScreenStarted();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The permission check runs in onCreate, before any view exists.
        requestRequiredPermission();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loginPresenter.onResume();
    }

    @Override
    public void onPause()
    {
        // Cancels any fingerprint attempt before the superclass pause runs.
        loginPresenter.onCancelled();
        super.onPause();
    }

    @Override
    public void showNotice()
    {
        super.showNotice();
        // When the flag is set, it is consumed without moving focus; otherwise focus goes to the
        // first image after a short delay.
        if(skipResumeCheck)
        {
            skipResumeCheck = false;
        }
        else
        {
            AccessibilityHelper.focusFirstImage(getActivity(), 100);
        }
    }

    @Override
    public void showFailure(String titleText, Intent navigationIntent)
    {
        // Only the scan dialog's message is updated; no navigation happens here.
        updateLoadingMessage(titleText);
    }

    @Override
    public void showRetryPrompt()
    {
        if(hasRememberedUser)
        {
            // A remembered user gets the activity-wide overlay, and everyone else gets this
            // fragment's loading message.
            MobilitiActivity.getInstance().showLoadingOverlay();
        }
        else
        {
            showLoadingMessage(getString(R.string.shared_loadingMessageDefault));
        }

    }

    public final void setPrimaryButtonLabel(int labelResourceId)
    {
        footer.setPrimaryButtonText(getString(labelResourceId));
    }

    public final void submitLogin()
    {
        String username, password;
        LoginFragmentView presenter;
        // The loading message appears before the fields are read. The username is trimmed, but the
        // password is sent as typed, so surrounding spaces stay part of it.
        showLoadingMessage(getString(R.string.shared_loadingMessageDefault));
        presenter = loginPresenter;
        username = usernameField.getText().toString().trim();
        password = passwordField.getText().toString();
        // Remember-me is requested when the button is selected or when the session flag is already
        // set.
        presenter.showConfirmDialog(username, password, rememberMeButton.getImageTextClickButton().isSelected() || SessionSettings.readBooleanFlag());
    }

    @Override
    public void launchAuthSetup(Intent intent)
    {
        // Ignores the intent and dismisses or cancels the current fingerprint attempt.
        onRetry();
    }

    @Override
    public void handleUnenrolledFingerprintSetup()
    {
        fingerprintSetup.initialize(getContext());
    }

    @Override
    public void onFingerprintUnavailable()
    {
        final View view = getView();
        String announcement = TextHelper.transformText(187, "");
        // Makes an accessibility announcement, then turns fingerprint use off: the authenticator
        // is told of success, authentication stops and the remember-me button is disabled.
        view.announceForAccessibility(announcement);
        authenticator.onSuccess();
        loginPresenter.stopAuthentication();

        rememberMeButton.setEnabled(false);
        DeviceUtils.hideKeyboard(getActivity());
        PopUpView msgView = getActivity().findViewById(R.id.popupview);
        if (msgView.getVisibility() == View.VISIBLE)
        {
            msgView.dismiss();
        }
        // With accessibility on, hiding the progress indicator is delayed by 1500 ms; otherwise it
        // is posted with no delay on this thread's looper.
        int delay = AccessibilityHelper.isAccessibilityEnabled(getContext()) ? 1500 : 0;
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ((ActivityHost)getActivity()).setProgressVisible(false);
            }
        }, delay);
    }

    public final void configureFocusOrder()
    {
        // Forward focus runs imageView2, username, remember-me, password, the biometrics container
        // when it is visible, then the login button, which leads back to imageView2; overflow only
        // leads into this loop.
        getActivity().findViewById(R.id.overflow).setNextFocusForwardId(R.id.imageView2);
        getActivity().findViewById(R.id.imageView2).setNextFocusForwardId(usernameField.getId());
        usernameField.setNextFocusForwardId(rememberMeButton.getId());
        rememberMeButton.setNextFocusForwardId(passwordField.getId());
        // Visibility is read once here, so the chain matches the container's state at the moment
        // this method runs.
        if (biometricsContainer.getVisibility() == View.VISIBLE)
        {
            passwordField.setNextFocusForwardId(R.id.android_biometrics_login_container);
            biometricsContainer.setNextFocusForwardId(primaryButton.getId());
        }
        else
        {
            passwordField.setNextFocusForwardId(primaryButton.getId());
        }
        primaryButton.setNextFocusForwardId(R.id.imageView2);
    }

    public final View findFocusTarget()
    {
        // Returns the first empty field in form order; when both fields are filled, it returns the
        // login button found by its id in the activity.
        if(usernameField.getText().length() <= 0)
        {
            return usernameField;
        }
        if(passwordField.getText().length() <= 0)
        {
            return passwordField;
        }
        return getActivity().findViewById(primaryButton.getId());
    }
}
