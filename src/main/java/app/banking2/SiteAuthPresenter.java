/*
 * Drives a site-authentication popup. The constructor builds a password view and a two-button
 * modal footer, and showPopUp shows them in the activity's popupview. Continue closes the popup
 * and then shows the loading dialog, handing the stored AuthenticatedRequestBuilder to a
 * TokenHandler that calls back into this presenter. Cancel closes the popup and asks the hosting
 * activity to exitLogin. While the popup is up, the back key is swallowed and turned into a footer
 * click, and the callbacks showFingerprintPrompt and showTerms navigate through ConnectionMode.
 */
package app.banking2;

import android.app.Activity;
import android.view.View;

import com.fnbpa.biz.R;

import java.util.HashMap;

import app.alerts.request.AuthenticatedRequestBuilder;
import transitions.FragmentAnimation;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.fingerprint.AuthStateListener;
import app.fingerprint.FragmentCallbacks;
import app.fingerprint.TokenHandler;
import footer.FooterStyle;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.login.TermsAndConditionsFragment;
import app.screen.ActivityHost;
import app.ui.LoadingDialog;
import app.ui.builder.SiteAuthPopUpView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

public class SiteAuthPresenter implements ConnectionMode.BackInterceptor, FragmentCallbacks, AuthStateListener {

    public final View.OnClickListener continueListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ClickTracker.trackViewPress(v);
            try {
                // startAuthentication runs as the Runnable handed to close, not directly in this
                // handler.
                popUpView.close(new Runnable() {
                    @Override
                    public void run() {
                        startAuthentication();
                    }
                });
                // Clearing this lets isBackAllowed return true again.
                popupShown = false;
            } finally {
                // Placed in a finally block so navigation is tracked even if closing the popup
                // throws.
                ClickTracker.trackNavigation();
            }
        }
    };

    public final View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ClickTracker.trackViewPress(v);
            try {
                popUpView.close(new Runnable() {
                    @Override
                    public void run() {
                        // The activity must implement ActivityHost; if it does not, the cast error
                        // is replaced by one whose message starts with the activity's toString.
                        try {
                            ((ActivityHost) activity).exitLogin(false);
                        } catch (ClassCastException e) {
                            int seed;
                            throw new ClassCastException(activity.toString() + TextHelper.decode(387,
                                    (seed = TextHelper.seed()) * 4 % seed != 0 ? TextHelper.decode(81, "") : ""));
                        }
                    }
                });
            } finally {
                ClickTracker.trackNavigation();
            }
        }
    };

    /**
     * The request that startAuthentication hands to TokenHandler.
     */
    public AuthenticatedRequestBuilder authResponse;

    public FooterView footerView;


    public Activity activity;

    public SiteAuthPopUpView passwordDialog;
    public PopUpView popUpView;

    /**
     * Set by showPopUp and cleared by the continue handler; isBackAllowed checks it.
     */
    public boolean popupShown;

    public SiteAuthPresenter(Activity activity, String siteTitle, AuthenticatedRequestBuilder authenticatedRequest){

        this.authResponse = authenticatedRequest;
        this.activity = activity;
        passwordDialog = new SiteAuthPopUpView(this.activity);
        passwordDialog.setSiteAuthPopup(this.activity.getResources().getString(R.string.login_passwordTitleSiteAuthentication), this.activity.getResources().getString(R.string.login_passwordLabelSiteAuthenticationText), siteTitle);
        footerView = new FooterView(this.activity);
        footerView.configureModal(FooterStyle.TWO_BUTTONS, this.activity.getResources().getString(R.string.shared_buttonContinue), this.activity.getResources().getString(R.string.login_passwordButtonCancelLogin), continueListener, cancelListener, true);

        // findViewById returns null if the activity's layout has no R.id.popupview, so the layout
        // must be in place before construction.
        popUpView = this.activity.findViewById(R.id.popupview);
    }

    @Override
    public void showFingerprintPrompt() {
        ConnectionMode navigationController = ServiceLocator.getService(ConnectionMode.class);
        // The screen is opened without adding it to history, and the history is then cleared, so
        // back cannot return to earlier screens.
        navigationController.createRequest(MapArgsFragment.class)
                .setTransition(FragmentAnimation.DEFAULT)
                .setAddToHistory(false).commit();
        navigationController.clearHistory();
    }

    public final void startAuthentication() {
        LoadingDialog dialog = ServiceLocator.getService(LoadingDialog.class);
        dialog.show(activity);
        // This presenter fills both constructor parameters, so TokenHandler reports results
        // through this class's interface methods.
        TokenHandler fingerprintTokenListener = new TokenHandler(this, this);
        fingerprintTokenListener.handleTokenResponse(authResponse);
    }

    public void showPopUp() {
        popUpView.showWithFooter(passwordDialog, footerView);
        popupShown = true;
    }

    @Override
    public Boolean isBackAllowed() {
        if (!popupShown) {
            return true;
        } else {
            // Back is consumed by returning false and is routed to the modal footer as a click.
            footerView.triggerFooterClick();
            return false;
        }
    }

    @Override
    public void showTerms(HashMap<String, Object> params) {
        // Hides the loading dialog that startAuthentication showed before moving to the terms
        // screen.
        ServiceLocator.getService(LoadingDialog.class).hide(activity);
        ServiceLocator.getService(ConnectionMode.class).createRequest(TermsAndConditionsFragment.class)
                .setAddToHistory(false)
                .setArguments(params)
                .setAnimation(R.id.app_content)
                .commit();
    }

}
