/*
 * Shows the one-time-code delivery options held by a ChallengeResponder and asks it for a code on
 * the chosen option. showData must run before onCreateView, because addOptionButtons iterates the
 * list that showData stores and every click uses the stored responder. A click shows the
 * presenter's loading message and calls requestChallenge with the option's id. The Otto-subscribed
 * onAuthCodesEvent later dismisses that message and either opens MfaSecurityCodeFragment with the
 * same responder and flag or shows a popup built from the event's JSON. Cancel goes through
 * isActive, which picks an exit by session state.
 */
package app.mfa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import transitions.FragmentAnimation;

import app.challenge.ChallengeResponder;
import app.challenge.ChallengeType;

import app.di.ServiceLocator;

import com.squareup.otto.Subscribe;

import app.alerts.request.PushSubscriptionRequestBuilder;

import footer.FooterStyle;

import app.screen.ActivityHost;

import login.ChallengeKeys;

import app.crypto.ConnectionMode;

import app.banking2.PopupPresenter;

import app.mfa.ChallengeData;

import app.auth2.SessionProvider;

import app.strings.StringDecoder;

import app.lifecycle.TextHelper;

import app.http3.ClickTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.ui.views.MenuController;

import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.FullPageTitleView;

public class MfaApproachSelectionFragment extends FullPageFragment {

    /**
     * Filled by showData and null until then, so building the view first makes addOptionButtons
     * throw.
     */
    private List<ChallengeData> challengeOptions;
    private ChallengeResponder challengeResponse;
    /**
     * Copied from the model's AUTHENTICATED entry and passed unchanged to the next screen; it is
     * separate from the live SessionProvider check in isActive.
     */
    private boolean authenticated;

    /**
     * Used as the cancel action: a signed-in session redisplays the current fragment through
     * ConnectionMode, otherwise the host activity is told the challenge finished with false.
     * Always returns false.
     */
    @Override
    public boolean isActive() {
        boolean isAuthenticated = ServiceLocator.getService(SessionProvider.class).getIsAuthenticated();

        if (isAuthenticated) {
            ServiceLocator.getService(ConnectionMode.class).showCurrentFragment();
        } else {
            ((ActivityHost) getActivity()).finishChallenge(false);
        }

        return false;
    }


    /**
     * Expects the responder under ChallengeResponder.MODEL_KEY and a Boolean under
     * ChallengeKeys.AUTHENTICATED; a missing Boolean makes the unboxing on the last line throw
     * NullPointerException.
     */
    @Override
    public void showData(Map<String, Object> model) {
        int i;
        List<ChallengeData> responseList;
        challengeResponse = (ChallengeResponder) model.get(ChallengeResponder.MODEL_KEY);
        Boolean bool = null;
        // Integer.parseInt("0") is 0, so the else branch runs: the list comes from the responder
        // and i becomes 11, which makes the next block store the list and read the flag.
        if (Integer.parseInt("0") != 0) {
            i = 6;
            responseList = null;
        } else {
            responseList = challengeResponse.getMFAChallengeResponseList();
            i = 11;
        }
        if (i != 0) {
            this.challengeOptions = responseList;
            bool = (Boolean) model.get(ChallengeKeys.AUTHENTICATED);
        }
        this.authenticated = bool.booleanValue();
    }


    /**
     * Replaces the menu footer with a logo-only FooterView once the activity exists; the parse
     * gives 0, so the footer is always built before setupDefault uses it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FooterView footer;
        if (Integer.parseInt("0") != 0) {
            footer = null;
        } else {
            footer = new FooterView(getActivity(), null, R.attr.FooterJustLogo);
        }
        footer.setupDefault(FooterStyle.JUST_LOGO);
        MenuController.getInstance().setFooter(footer);
    }

    /**
     * Receives the result of the code request started by an option click. The loading message is
     * dismissed on both outcomes; on success the same responder and flag go to
     * MfaSecurityCodeFragment with setAddToHistory(true), otherwise the event's JSON body becomes
     * a popup.
     */
    @Subscribe
    public void onAuthCodesEvent(PushSubscriptionRequestBuilder event) {
        presenter.dismiss(getActivity());
        if (event.isSuccessful()) {
            Map<String, Object> map = new HashMap<>();
            map.put(ChallengeResponder.MODEL_KEY, challengeResponse);
            map.put(ChallengeKeys.AUTHENTICATED, authenticated);
            ConnectionMode.Request request = ServiceLocator.getService(ConnectionMode.class)
                    .createRequest(MfaSecurityCodeFragment.class);
            request = request.setAddToHistory(true);
            request.setAnimation(R.id.fullpageContainer).setArguments(map).setTransition(FragmentAnimation.DEFAULT).commit();
            return;
        }
        new PopupPresenter().showFromJson(getActivity(), event.toJsonBody());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View view = inflater.inflate(R.layout.mfa_approach_selection, container, false);
        // The parse yields 0, so the header is always set up before the option buttons are added.
        if (Integer.parseInt("0") == 0) {
            setupHeaderViews(view);
        }
        addOptionButtons(view);
        return view;
    }


    /**
     * Adds one OptionButton per stored option to otpButtonHolder, in list order. SMS and EMAIL
     * types get their localized title plus the option value; any other type still gets a clickable
     * button, but no text is set on it.
     */
    public final void addOptionButtons(View view) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.otpButtonHolder);
        for (ChallengeData challengeOption : challengeOptions) {
            OptionButton optionButton = new OptionButton(view.getContext());
            if (challengeOption.type.equals(ChallengeType.SMS.getDescription())) {
                optionButton.setTitleAndValue(getString(R.string.login_otpOptionLabelSmsTitle), challengeOption.value);
            } else if (challengeOption.type.equals(ChallengeType.EMAIL.getDescription())) {
                optionButton.setTitleAndValue(getString(R.string.login_otpOptionLabelEmailTitle), challengeOption.value);
            }
            optionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickTracker.trackViewPress(v);
                    // trackNavigation runs on both the normal and the failing path, and any
                    // failure is rethrown so it still reaches the caller.
                    try {
                        FragmentActivity activity = getActivity();
                        String message = getString(R.string.shared_loadingMessageDefault);
                        presenter.show(activity, message);
                        // The loading message shown above stays up until onAuthCodesEvent
                        // dismisses it.
                        challengeResponse.requestChallenge(challengeOption.id);
                        ClickTracker.trackNavigation();
                    } catch (Throwable e) {
                        ClickTracker.trackNavigation();
                        throw e;
                    }
                }
            });
            linearLayout.addView(optionButton);
        }
    }

    /**
     * Sets a bordered title whose Cancel action goes through isActive, then fills the two
     * description text views.
     */
    public final void setupHeaderViews(View view) {
        FullPageTitleView fullPageTitleView = (FullPageTitleView) view.findViewById(R.id.fptChallenge);
        fullPageTitleView.setHasBorder(true);
        fullPageTitleView.setupTitle(getString(R.string.login_otpOptionTitle), "", getString(R.string.shared_buttonCancel),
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
        TextView descriptionView = (TextView) view.findViewById(R.id.otpDescription);
        descriptionView.setText(getString(R.string.login_otpOptionLabelDescription));
        TextView subtitleView = (TextView) view.findViewById(R.id.otpOptionDescription);
        subtitleView.setText(getString(R.string.login_otpOptionLabelSubtitle));
    }


    /**
     * Vertical, full-width button inflated from otp_option_button, holding a title and a value
     * text view.
     */
    public static class OptionButton extends LinearLayout {
        private TextView titleView;
        private TextView valueView;

        public OptionButton(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.otp_option_button, this);
            setOrientation(1);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            // The top margin is the dimension in pixels divided by screen density; for example, 48
            // px at density 2.0 gives a 24 px margin.
            layoutParams.setMargins(0, (int) (getResources().getDimension(R.dimen.common_margin_xlarge) / getResources().getDisplayMetrics().density), 0, 0);
            setLayoutParams(layoutParams);
            setClickable(true);
            this.titleView = (TextView) findViewById(R.id.optionTitle);
            this.valueView = (TextView) findViewById(R.id.optionValue);
            setBackgroundResource(R.drawable.footer_primary_button_background_default);
        }

        /**
         * Fills both text views and builds the content description from the title, then the value,
         * then a suffix.
         */
        public void setTitleAndValue(String title, String value) {
            titleView.setText(title);
            valueView.setText(value);
            StringBuilder sb = new StringBuilder();
            sb.append(title);
            sb.append(value);
            // The check below only holds for a non-zero key and never picks the first branch
            int key = TextHelper.getKey();
            String suffix;
            if (key * 5 % key != 0) {
                suffix = StringDecoder.decode(58, "|\u007f*/$*uq'yr!'~r|{~-w|zdchb04bm=`nnf>inp");
            } else {
                suffix = "Fprsgg";
            }
            // The chosen suffix is passed through TextHelper.decode with 4 before it is appended
            // after the value.
            setContentDescription(sb.append(TextHelper.decode(suffix, 4)).toString());
        }
    }
}
