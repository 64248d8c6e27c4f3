package app.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fnbpa.biz.R;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import app.alerts.request.AlertSubscriptionRequestBuilder;
import app.alerts.request.ResponseStatusRequestBuilder;
import app.auth4.AuthCallback;
import app.auth4.AuthManager;
import app.banking2.PopupPresenter;
import nz.co.lorvario.phone.ui.views.FullPageFragment;

/**
 * Services & Info: switches biometric sign-in on (POST /v2/authorizations, the refresh token kept encrypted
 * under the fingerprint key) or off (DELETE /v2/authorizations?hashedToken=).
 */
public class BiometricSettingsFragment extends FullPageFragment implements AuthCallback {

    public AuthManager authManager;
    public Switch biometricSwitch;

    public final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            if (checked) {
                presenter.show(getActivity(), getString(R.string.shared_loadingMessageDefault));
            }
            authManager.setFingerprint(checked);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biometric_settings, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.shared_servicesAndInfoTitleAndroidBiometrics);
        biometricSwitch = view.findViewById(R.id.biometricSwitch);
        authManager = new AuthManager(this, getContext());
        authManager.init();
        authManager.refresh();
        biometricSwitch.setOnCheckedChangeListener(switchListener);
        return view;
    }

    @Override
    public void onToggled(boolean enabled) {
        presenter.hide(getActivity());
        biometricSwitch.setOnCheckedChangeListener(null);
        biometricSwitch.setChecked(enabled);
        biometricSwitch.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public void onResponse(JSONObject data) {
        presenter.hide(getActivity());
        new PopupPresenter().showFromJson(getActivity(), data);
    }

    @Subscribe
    public void onAuthorizationEvent(ResponseStatusRequestBuilder result) {
        authManager.handleResult(result);
    }

    @Subscribe
    public void onAuthorizationRemovedEvent(AlertSubscriptionRequestBuilder result) {
        authManager.handleFailure(result);
    }
}
