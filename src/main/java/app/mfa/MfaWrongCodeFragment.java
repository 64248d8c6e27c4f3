/*
 * Tells the user that an entered code was wrong and offers two ways on. showData must store the
 * responder and the authenticated flag before the footer listeners run, because the send-new-code
 * path forwards both to MfaApproachSelectionFragment, which unboxes the flag. onCreateView fills
 * two error labels, the bordered title and the footer, each found from the inflated root. Cancel
 * and the second footer action both call isActive, which steps the current ConnectionMode request
 * back.
 */
package app.mfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import transitions.FragmentAnimation;

import app.challenge.ChallengeResponder;

import app.di.ServiceLocator;

import footer.FooterStyle;

import login.ChallengeKeys;

import app.crypto.ConnectionMode;

import app.auth2.SessionProvider;

import app.http3.ClickTracker;

import java.util.HashMap;
import java.util.Map;

import nz.co.lorvario.phone.ui.views.FullPageFragment;

import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;

public class MfaWrongCodeFragment extends FullPageFragment {

    private ChallengeResponder challengeResponse;
    private boolean authenticated;

    /**
     * Returns false in every case; its work is the goBack on the current request.
     */
    @Override
    public boolean isActive() {
        ServiceLocator.getService(ConnectionMode.class).getCurrentRequest().goBack();
        return false;
    }


    /**
     * Both model entries are required: the cast to boolean unboxes the value, so a missing
     * AUTHENTICATED entry throws NullPointerException.
     */
    @Override
    public void showData(Map<String, Object> model) {

        challengeResponse = (ChallengeResponder) model.get(ChallengeResponder.MODEL_KEY);
        authenticated = (boolean) model.get(ChallengeKeys.AUTHENTICATED);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        int step = 0;
        View view = inflater.inflate(R.layout.mfa_wrong_code, container, false);
        String flag = "0";
        int parseInt = Integer.parseInt("0");
        String altFlag = "27";
        Fragment secondFragment = null;
        View rootView;
        String state;
        int counter;
        // parseInt is 0, so the else branch runs: rootView keeps the inflated layout, view
        // switches to the first error label, counter becomes 13 and state becomes "27".
        if (parseInt != 0) {
            state = "0";
            counter = 8;
            rootView = null;
        } else {
            View firstErrorView = view.findViewById(R.id.otpLabelFirstError);
            counter = 13;
            state = "27";
            rootView = view;
            view = firstErrorView;
        }
        int secondTextId = 1;
        TextView firstErrorText;
        int firstTextId;
        Fragment firstFragment;
        // counter is 13 here, so the first label, its string id and this fragment are picked, and
        // state and counter reset to "0" and 0.
        if (counter != 0) {
            firstErrorText = (TextView) view;
            firstTextId = R.string.login_otpLabelFirstError;
            firstFragment = this;
            state = "0";
            counter = 0;
        } else {
            counter += 7;
            firstErrorText = null;
            firstFragment = null;
            firstTextId = 1;
        }
        // state is "0", so the first error text is set; counter ends at 9 and state goes back to
        // "27".
        if (Integer.parseInt(state) != 0) {
            counter += 9;
        } else {
            firstErrorText.setText(firstFragment.getString(firstTextId));
            counter += 9;
            state = "27";
        }
        View secondErrorView;
        // counter 9 is non-zero, so the second label is looked up from rootView and state becomes
        // "0".
        if (counter != 0) {
            secondErrorView = rootView.findViewById(R.id.otpLabelSecondError);
            state = "0";
        } else {
            step = counter + 15;
            secondErrorView = null;
        }
        TextView secondErrorText;
        // With state "0" the else branch runs, picking the second label and its string, and step
        // becomes 14.
        if (Integer.parseInt(state) != 0) {
            step += 8;
            secondErrorText = null;
            altFlag = state;
        } else {
            secondErrorText = (TextView) secondErrorView;
            step += 14;
            secondTextId = R.string.login_otpLabelSecondError;
            secondFragment = this;
        }
        // step is 14, so the second error text is set and flag stays "0", which lets the title be
        // set up below.
        if (step != 0) {
            secondErrorText.setText(secondFragment.getString(secondTextId));
        } else {
            flag = altFlag;
        }
        if (Integer.parseInt(flag) == 0) {
            setupFullPageTitle(rootView);
        }
        // The footer and title are looked up in rootView, not in the label that view now points
        // to.
        setupFooter(rootView);
        return rootView;
    }

    /**
     * Configures a two-button footer. Each listener records the press, then records navigation on
     * both the normal and the failing path before rethrowing any failure.
     */
    public final void setupFooter(View view) {
        FooterView footerView = (FooterView) view.findViewById(R.id.fvChallenge);
        footerView.configure(FooterStyle.TWO_BUTTONS,
                getString(R.string.login_otpButtonSendNewCode),
                getString(R.string.login_otpButtonRetry),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        boolean isAuthenticated;
                        try {
                            isAuthenticated = ServiceLocator.getService(SessionProvider.class).getIsAuthenticated();
                        } catch (Throwable e) {
                            ClickTracker.trackNavigation();
                            throw e;
                        }
                        try {
                            // Whatever the session state, this action ends by opening
                            // MfaApproachSelectionFragment with the stored responder and flag.
                            if (isAuthenticated) {
                                // Signed-in users drop the last two screens first
                                ConnectionMode navigationController = ServiceLocator.getService(ConnectionMode.class);
                                navigationController.pop();
                                navigationController.pop();
                                navigationController.showCurrentFragment();
                            }
                            // The next fragment's showData reads exactly these two keys and
                            // unboxes the flag, so both must be set.
                            Map<String, Object> map = new HashMap<>();
                            map.put(ChallengeResponder.MODEL_KEY, challengeResponse);
                            map.put(ChallengeKeys.AUTHENTICATED, authenticated);
                            ConnectionMode.Request request = ServiceLocator.getService(ConnectionMode.class)
                                    .createRequest(MfaApproachSelectionFragment.class);
                            // Built with setAddToHistory(false), unlike the selection-to-code
                            // step, which uses true.
                            request = request.setAddToHistory(false);
                            request = request.setAnimation(R.id.fullpageContainer).setArguments(map);
                            request.setTransition(FragmentAnimation.DEFAULT).commit();
                            ClickTracker.trackNavigation();
                        } catch (Throwable e) {
                            ClickTracker.trackNavigation();
                            throw e;
                        }
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        try {
                            isActive();
                            ClickTracker.trackNavigation();
                        } catch (Throwable e) {
                            ClickTracker.trackNavigation();
                            throw e;
                        }
                    }
                });
    }

    /**
     * Sets the bordered title with the wrong-code title text and a Cancel action that calls
     * isActive; the parse gives 0, so the view is found before setupTitle uses it.
     */
    public final void setupFullPageTitle(View view) {
        int parseInt = Integer.parseInt("0");
        FullPageTitleView fullPageTitleView = null;
        if (parseInt != 0) {
            fullPageTitleView = null;
        } else {
            fullPageTitleView = (FullPageTitleView) view.findViewById(R.id.fptChallenge);
            fullPageTitleView.setHasBorder(true);
        }
        fullPageTitleView.setupTitle(getString(R.string.login_otpErrorCodeTitle),
                "",
                getString(R.string.shared_buttonCancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        try {
                            isActive();
                            ClickTracker.trackNavigation();
                        } catch (Throwable e) {
                            ClickTracker.trackNavigation();
                            throw e;
                        }
                    }
                });
    }
}
