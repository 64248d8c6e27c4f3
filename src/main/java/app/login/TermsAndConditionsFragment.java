package app.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.Arrays;
import java.util.Map;

import app.network.ApiClient;
import app.network.Dispatcher;

import app.fingerprint.FragmentCallbacks;
import app.fingerprint.TokenHandler;

import app.crypto.DeviceUtils;
import app.crypto.ConnectionMode;

import app.cheque.TermsAndConditionsView;

import app.di.ServiceLocator;

import app.auth2.PushRegistrationBody;
import app.auth2.SessionProvider;
import app.auth2.UserInfo;

import app.dispatch.NameAction;
import app.dispatch.StringAction;

import com.squareup.otto.Subscribe;

import api.auth.UserApi;

import okhttp3.Response;

import app.banking2.MapArgsFragment;
import app.banking2.PopupPresenter;

import app.http3.ClickTracker;

import app.lifecycle.TextHelper;

import codec.StringCodec;

import app.ui.builder.PopUpMessageView;

import app.alerts.request.PushDeregistrationRequestBuilder;

import footer.FooterStyle;

import transitions.FragmentAnimation;

import app.screen.ActivityHost;

import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

public class TermsAndConditionsFragment extends TermsAndConditionsView implements FragmentCallbacks {

    public UserInfo registration;

    public PopUpView popUpView;

    public PopUpMessageView dialog;

    public FooterView footer;

    public Boolean popUpShown = false;

    public View.OnClickListener dismissListener = new DismissListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_terms_and_conditions, null, false);

        TextView txtTaCHeader = view.findViewById(R.id.txtTaCHeader);
        txtTaCHeader.setText(getString(R.string.login_termsAndConditionsTitle));

        setupWebView(view);
        loadTerms(registration.getRegistrationTerms().getTerms());

        // if user is registered, just ask them to accept the new terms, otherwise it's onboarding
        if (registration.getIsRegistered()){
            TextView txtTaCDetail = view.findViewById(R.id.txtTaCDetail);
            txtTaCDetail.setText(getString(R.string.login_termsAndConditionsLabelTermsReacceptanceInstructions));
        }else{
            TextView txtTaCDetail = view.findViewById(R.id.txtTaCDetail);
            txtTaCDetail.setText(getString(R.string.login_termsAndConditionsLabelTermsInstructions));
        }

        LinearLayout footerContainer = getActivity().findViewById(R.id.footer_container);
        footerContainer.removeAllViews();
        final FooterView footer = view.findViewById(R.id.footer);
        footer.configure(FooterStyle.DEFAULT, getString(R.string.login_termsAndConditionsButtonAccept),
                getString(R.string.login_termsAndConditionsButtonDecline), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        try {
                            registerTerms();
                        }finally {
                            ClickTracker.trackNavigation();
                        }
                    }
                },

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackViewPress(v);
                        try {
                            showPopUp();
                        }finally {
                            ClickTracker.trackNavigation();
                        }
                    }
                });
        setupPopUp(inflater, container, view);
        return view;
    }

    /**
     * Confirms the decline: closes the popup and leaves the screen.
     */
    public class AcceptListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ClickTracker.trackViewPress(v);
            try {
                popUpView.dismiss();
                popUpShown = false;
                navigateBack();
            }finally {
                ClickTracker.trackNavigation();
            }
        }
    }

    /**
     * Closes the popup and stays on the screen.
     */
    public class DismissListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ClickTracker.trackViewPress(v);
            try {
                popUpView.dismiss();
                popUpShown = false;
            }finally {
                ClickTracker.trackNavigation();
            }
        }
    }

    public final void setupPopUp(LayoutInflater inflater, ViewGroup container, View view) {
        dialog = new PopUpMessageView(getActivity());
        View stub = getActivity().findViewById(R.id.popupview);
        popUpView = (PopUpView) stub;
        dialog.setTitleAndMessage(getString(R.string.login_termsAndConditionsTitleTermsDeclinedError), getString(R.string.login_termsAndConditionsLabelTermsDeclinedError));
        footer = new FooterView(getActivity());
        footer.configureModal(FooterStyle.DEFAULT, getString(R.string.shared_buttonYes), getString(R.string.shared_buttonNo), new AcceptListener(), dismissListener, true);
    }

    @Subscribe
    public void onTermsAcceptEvent(PushDeregistrationRequestBuilder event) {
        presenter.hide(getActivity());
        if (event.isSuccessful()) {
            SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);
            Response response = event.getRequest();
            int seed = TextHelper.getSeed();
            String authTokenFromResponse = response.header(TextHelper.transformText(32, seed * 3 % seed == 0 ? "X,Cvpm+Sgboe" : StringCodec.randomize("", 105)));

            if (!TextUtils.isEmpty(authTokenFromResponse)) {
                sessionProvider.setAuthToken(authTokenFromResponse);
            }

            Response scopeResponse = event.getRequest();
            int scopeSeed = TextHelper.getSeed();
            sessionProvider.setUserScope(Arrays.asList(scopeResponse.header(TextHelper.transformText(1475, scopeSeed * 2 % scopeSeed != 0 ? TextHelper.transformText(58, "") : "\u001bi\u000433 d\u0019(#=+")).split(" ")));

            PushRegistrationBody r = event.getData();
            if (r != null && r.getDeviceToken() != null) {
                sessionProvider.setDeviceToken(r.getDeviceToken());
            }

            new TokenHandler(this).requestToken();
        } else {
            new PopupPresenter().showFromJson(getActivity(), event.toJsonBody());
        }
    }

    @Override
    public boolean isActive() {
        if(popUpShown == false) {
            showPopUp();
        }else {
            dismissListener.onClick(null);
        }
        return false;
    }

    @Override
    public void showFingerprintPrompt(){
        ConnectionMode navigator = ServiceLocator.getService(ConnectionMode.class);
        navigator.createRequest(MapArgsFragment.class).
                setTransition(FragmentAnimation.NONE).
                setAddToHistory(false).
                commit();
        navigator.clearHistory();
    }

    public final void navigateBack() {
        DeviceUtils.hideKeyboard(getActivity());
        ((ActivityHost)getActivity()).setBackEnabled(false);
    }

    public final void registerTerms(){
        presenter.show(getActivity(), getActivity().getResources().getString(R.string.login_loadingMessageRegistering));

        Dispatcher message;

        if (registration.getIsRegistered()) {
            message = new StringAction(registration.getRegistrationTerms().getTermsVersion());
        } else {
            message = new NameAction();
        }

        ApiClient.launch(UserApi.class, message);
    }

    public final void showPopUp(){
        popUpShown = true;
        popUpView.showWithFooter(dialog, footer);
    }

    @Override
    public void showData(Map<String, Object> data) {
        int seed = TextHelper.getSeed();
        registration = (UserInfo) data.get(TextHelper.transformText(5, seed * 3 % seed != 0 ? StringCodec.randomize("", 119) : ""));
    }
}
