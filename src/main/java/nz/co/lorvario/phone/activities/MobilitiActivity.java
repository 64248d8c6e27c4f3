package nz.co.lorvario.phone.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fnbpa.biz.R;

import java.util.Map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import alerts.AlertPresenter;
import app.alerts2.AlertSubscriptionController;
import app.auth2.SessionProvider;
import app.banking2.ExitPrompt;
import app.banking2.SplashFragment;
import app.broadcast.Broadcaster;
import app.cheque.IdleTimeoutHandler;
import app.cheque.ResumeTask;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.resources.WrappedResourcesFragment;
import app.screen.ActivityHost;
import app.banking2.GridFragment;
import app.banking2.MainContainerFragment;
import app.login.LoginFragment;
import app.settings.SessionSettings;
import app.login.StepUpFragment;
import app.ui.LoadingDialog;
import auth.stepup.AuthResult;
import auth.stepup.StepUpPresenter;
import auth.stepup.StepUpView;
import footer.FooterStyle;
import navigation.ConfigHolder;
import nz.co.lorvario.phone.ui.views.MenuController;

// The launcher activity: it hosts every screen of the app
public class MobilitiActivity extends WrappedResourcesFragment implements ActivityHost, StepUpView, app.ui.ViewLifecycleListener, app.mfa.MfaActionListener {

    public static MobilitiActivity instance;
    // the idle session timer: restarted by every touch while signed in, it ends the session (ResumeTask -> setActive(false))
    public IdleTimeoutHandler idleTimer;
    public boolean foreground;
    // the warning a minute before the idle timeout (SessionExpiryTask)
    public final BroadcastReceiver timeoutWarning = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSessionTimeoutWarning(intent.getLongExtra("timerLength", 0));
        }
    };

    // a screen that asks for the password again before going on (step-up)
    public final StepUpPresenter stepUp = new StepUpPresenter(this);
    // what leaving an MFA challenge undoes (a begun transfer is cancelled); commit() runs it once
    public login.ChallengeAction challengeAction;

    public void navigateTo(login.ChallengeAction action) {
        challengeAction = action;
    }

    public void commit() {
        login.ChallengeAction action = challengeAction;
        challengeAction = null;
        if (action != null)
            action.cancel();
    }

    // views that follow the device's configuration (orientation) while attached
    public final java.util.List<app.ui.ConfigurationListener> configurationListeners = new java.util.ArrayList<>();

    public static MobilitiActivity getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        ServiceLocator.getService(app.crypto.ConnectionMode.class).setFragmentManager(this);
        // fills the @Inject fields of every fragment this activity hosts
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull android.content.Context context) {
                ServiceLocator.getContainer().injectMembers(f);
            }
        }, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ExitPrompt exitPrompt = new ExitPrompt(this);
        exitPrompt.exitShown = false;
        // Back at the root asks "Exit?"; while it shows, Back answers it
        ConnectionMode.setExitDialog(activity -> {
            navigation().setInterceptor(exitPrompt);
            exitPrompt.showIn(activity);
        });
        Broadcaster.getInstance(this).register(timeoutWarning, new IntentFilter("sessionTimeoutDialogIntent"));
        // the alert subscriptions answer through this activity
        AlertSubscriptionController alerts = ServiceLocator.getService(AlertSubscriptionController.class);
        alerts.setContext(this);
        alerts.setActivity(this);
        alerts.setListener(new AlertPresenter(this, alerts));
        alerts.registerEvents();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rootContainer, new SplashFragment(), "")
                    .commitNow();
            // a new activity has no breadcrumbs yet
            ConfigHolder.getInstance().setBreadCrumbs(null);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(this::showLogin);
        }
    }

    // a view that takes over the Back key (RelativeLayoutClickInterceptor)
    public void registerBackInterceptor(app.crypto.ConnectionMode.BackInterceptor interceptor) {
        ServiceLocator.getService(app.crypto.ConnectionMode.class).setInterceptor(interceptor);
    }

    public static ConnectionMode navigation() {
        return ServiceLocator.getService(ConnectionMode.class);
    }

    @Override
    public void onBackPressed() {
        navigation().handleBackPress();
    }

    @Override
    public void onViewAttached(app.ui.ConfigurationListener listener) {
        if (!configurationListeners.contains(listener))
            configurationListeners.add(listener);
    }

    @Override
    public void onViewDetached(app.ui.ConfigurationListener listener) {
        configurationListeners.remove(listener);
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (app.ui.ConfigurationListener listener : new java.util.ArrayList<>(configurationListeners))
            listener.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    public boolean isForeground() {
        return foreground;
    }

    // every touch while signed in postpones the idle timeout
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        startIdleTimer();
    }

    public void startIdleTimer() {
        if (!isLoggedIn())
            return;
        if (idleTimer == null) {
            idleTimer = ServiceLocator.getService(IdleTimeoutHandler.class);
            idleTimer.start(new ResumeTask());
        } else {
            idleTimer.restart();
        }
    }

    public void stopIdleTimer() {
        if (idleTimer != null)
            idleTimer.stop();
        idleTimer = null;
    }

    // a minute is left: a pop-up says so; Continue keeps the session
    public void onSessionTimeoutWarning(long millisLeft) {
        final nz.co.lorvario.phone.views.PopUpView popup = findViewById(R.id.popupview);
        app.ui.builder.PopUpMessageView message = new app.ui.builder.PopUpMessageView(this);
        message.setTitleAndMessage(getString(R.string.shared_titleDialogTimeoutError), getString(R.string.shell_labelTimeoutWarning, millisLeft / 1000));
        nz.co.lorvario.phone.views.FooterView footer = new nz.co.lorvario.phone.views.FooterView(this);
        footer.setupSingleButtonNonModal(FooterStyle.STANDARD, getString(R.string.shared_buttonContinue), v -> {
            popup.close(null);
            startIdleTimer();
        });
        popup.showWithFooter(message, footer);
    }

    public boolean isLoggedIn() {
        return ServiceLocator.getService(SessionProvider.class).isLoggedIn();
    }

    // after the splash, and when the session ends: signed out, no timer, an empty history; the root container
    // (tag ""), the shell without a menu (GridFragment) and the sign-in screen in its content
    public void showLogin() {
        stopIdleTimer();
        ServiceLocator.getService(LoadingDialog.class).hide(this);
        ServiceLocator.getService(SessionProvider.class).setAuthToken(null);
        ConfigHolder.getInstance().clear();
        navigation().replaceFragment(ServiceLocator.getService(MainContainerFragment.class));
        navigation().createRequest(GridFragment.class).setAddToHistory(false).commit();
        // the shell and its header first: the sign-in screen looks up the header's views
        getSupportFragmentManager().executePendingTransactions();
        Map<String, Object> arguments = new java.util.HashMap<>();
        arguments.put("pendingPopup", null);
        arguments.put("hasRememberedUser", SessionSettings.hasStoredValue());
        navigation().createRequest(LoginFragment.class).setAddToHistory(false).setArguments(arguments)
                .setAnimation(R.id.app_content).commit();
        navigation().clearHistory();
    }

    @Override
    public void logout(boolean timedOut) {
        showLogin();
    }

    @Override
    public void exitLogin(boolean timedOut) {
        showLogin();
    }

    // the idle timer ran out (ResumeTask)
    @Override
    public void setActive(boolean active) {
        if (!active)
            logout(true);
    }

    // the MFA challenge closed: back to the screen under it
    @Override
    public void finishChallenge(boolean done) {
        goBack();
    }

    // the terms were declined (Yes): the session ends
    @Override
    public void setBackEnabled(boolean enabled) {
        if (!enabled)
            logout(false);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading)
            ServiceLocator.getService(LoadingDialog.class).show(this);
        else
            ServiceLocator.getService(LoadingDialog.class).hide(this);
    }

    // "Change user": the remembered user is forgotten and the sign-in screen shows cleared
    @Override
    public void setProgressVisible(boolean visible) {
        if (!visible) {
            SessionSettings.storeFlag(false);
            SessionSettings.clearValue();
            showLogin();
        }
    }

    public void showLoadingOverlay() {
        setLoading(true);
    }

    public void onLoginScreenStarted() {
        setLoading(false);
    }

    public void onLoginScreenReady() {
        setLoading(false);
    }

    // back one screen, when there is one under this (the home crumb runs this once it is shown)
    public void goBack() {
        ConnectionMode.Request current = navigation().getCurrentRequest();
        if (current != null && navigation().historySize() > 0)
            current.goBack();
    }

    // back to the first breadcrumb (the home grid)
    public void goHome() {
        ConfigHolder config = ConfigHolder.getInstance();
        if (config.breadCrumbs != null && config.breadCrumbs.dataSource.getCount() > 1)
            config.breadCrumbs.goTo(0);
    }

    // a tile or row that needs the password again: StepUpFragment, then on to the item
    public void handleAuthResult(AuthResult result) {
        stepUp.handleStepUpAuthentication(result);
    }

    @Override
    public void showAuthenticationPrompt() {
        navigation().createRequest(StepUpFragment.class).setAnimation(R.id.fullpageContainer).commit();
    }

    @Override
    public void dismissPrompt() {
        goBack();
    }

    @Override
    public void showSuccess(AuthResult result) {
        ConfigHolder.getInstance().navigate(result.getNavigationItem());
    }

    // the step-up password was accepted
    public void showFingerprintPrompt() {
        stepUp.handleStepUpSuccess();
    }

    // the sign-in code was accepted: its full-page screens close over what the sign-in opened (terms or home)
    public void startAutoSubmit() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fullpageContainer);
        if (page != null)
            getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
    }

    // the bill-pay screens' breadcrumb: entering history, back to pay
    public void openPaymentHistory() {
        onBreadcrumbOpened();
    }

    public void openPayments() {
        onBreadcrumbClosed();
    }

    public void onBreadcrumbOpened() {
        setLoading(false);
    }

    public void onBreadcrumbClosed() {
        refreshNavigation();
    }

    public void onNavigationConfirmed() {
        setLoading(false);
        if (MenuController.getInstance() != null)
            MenuController.getInstance().close();
    }

    public void onNavigationCancelled() {
        setLoading(false);
    }

    public void refreshNavigation() {
        navigation().showCurrentFragment();
    }

    // a sub-screen over the whole page, with its arguments; Back returns from it
    public void showScreen(Class<?> screen, Map<String, Object> arguments) {
        navigation().createRequest(screen).setArguments(arguments).setAnimation(R.id.fullpageContainer).commit();
    }

    public void showFragment(Class<?> screen, Map<String, Object> arguments) {
        showScreen(screen, arguments);
    }

    public void openFragment(Class<?> screen, Map<String, Object> arguments) {
        showScreen(screen, arguments);
    }

    public void navigateTo(Class<?> screen, Map<String, Object> arguments) {
        showScreen(screen, arguments);
    }

    @Override
    protected void onDestroy() {
        stopIdleTimer();
        Broadcaster.getInstance(this).unregister(timeoutWarning);
        ServiceLocator.getService(AlertSubscriptionController.class).unregisterEvents();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
