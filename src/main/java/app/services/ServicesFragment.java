/*
 * Builds the services menu as a grid of action tiles and handles back presses while it is shown.
 * onCreateView assembles ActionRequest entries for terms, contact and additional info, puts a
 * biometrics entry first when FingerprintUtils reports it available, and hands them to a
 * GridAdapter; a tap executes the adapter item as a BaseAction inside click tracking. onResume
 * registers the fragment as ConnectionMode's back interceptor and MenuController's listener.
 */
package app.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fnbpa.biz.R;

import app.action.ActionRequest;
import app.action.BaseAction;
import app.action.SideMenuFragment;
import app.banking2.GridAdapter;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.fingerprint.FingerprintUtils;
import app.http3.ClickTracker;
import app.ui2.ButtonStyles;
import app.auth4.ContactNavigator;

import java.util.ArrayList;
import java.util.List;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.ui.views.MenuController;

public class ServicesFragment extends FullPageFragment implements ConnectionMode.BackInterceptor {

    public ServicesFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume, not once at creation, so the fragment registers
        // again each time it returns to the foreground.
        ServiceLocator.getService(ConnectionMode.class).setInterceptor(this);
        MenuController.getInstance().setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.services_main, container, false);

        final GridView gvService = rootView.findViewById(R.id.gvService);

        List<ActionRequest> actionRequestList = new ArrayList<>();

        // The terms tile opens TermsFragment and is built with dismissible and retryable both set
        // to false.
        actionRequestList.add(new ActionRequest.ActionRequestBuilder()
                .setSubtitle(getString(R.string.shared_servicesAndInfoTitleTerms))
                .setIconRes(R.id.breadcrumb_terms)
                .setAnalytics(ButtonStyles.TERMS_PRIMARY)
                .setFallbackAnalytics(ButtonStyles.TERMS_SECONDARY)
                .setTargetClass(TermsFragment.class)
                .setRequestCode(R.id.grid_tandc)
                .setDismissible(false)
                .setRetryable(false)
                .build());

        actionRequestList.add(ContactNavigator.create(getString(R.string.shared_servicesAndInfoTitleContactUs)));

        // Unlike the terms tile, this one leaves dismissible and retryable at the builder's
        // defaults.
        actionRequestList.add(new ActionRequest.ActionRequestBuilder()
                .setSubtitle(getString(R.string.shared_servicesAndInfoTitleAdditionalInfo))
                .setIconRes(R.id.breadcrumb_info)
                .setAnalytics(ButtonStyles.INFO_PRIMARY)
                .setFallbackAnalytics(ButtonStyles.INFO_SECONDARY)
                .setTargetClass(AdditionalInfoFragment.class)
                .setRequestCode(R.id.grid_info)
                .build());

        if (FingerprintUtils.isAvailable(getContext())) {
            // Inserting at index 0 puts biometrics first: with it the order is biometrics, terms,
            // contact, info (four tiles), without it terms, contact, info (three).
            actionRequestList.add(0, new ActionRequest.ActionRequestBuilder()
                    .setSubtitle(getString(R.string.shared_servicesAndInfoTitleAndroidBiometrics))
                    .setIconRes(R.id.breadcrumb_androidBiometricsSettings)
                    .setAnalytics(ButtonStyles.BIOMETRICS_PRIMARY)
                    .setFallbackAnalytics(ButtonStyles.BIOMETRICS_SECONDARY)
                    .setTargetClass(BiometricSettingsFragment.class)
                    .setRequestCode(R.id.grid_androidBiometricsSettings)
                    .setDismissible(false)
                    .build());
        }

        GridAdapter adapter = new GridAdapter(inflater, actionRequestList.toArray(new ActionRequest[actionRequestList.size()]));

        gvService.setAdapter(adapter);
        gvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.trackViewChange(view, position);
                // The finally block runs trackResume even when opening the item throws, so each
                // trackViewChange is paired with a resume call.
                try {
                    openItem(parent, position);
                } finally {
                    ClickTracker.trackResume();
                }
            }
        });

        return rootView;
    }

    @Override
    public Boolean isBackAllowed() {
        // While attached to an activity, back executes the side menu's home item and reports
        // false; only when detached does it report true.
        if (((MobilitiActivity) getActivity()) != null) {
            SideMenuFragment smf = SideMenuFragment.getInstance();
            smf.homeItem.execute();
            return false;
        }
        return true;
    }

    public final void openItem(AdapterView<?> parent, int position) {
        // The adapter's item at this position must be a BaseAction, otherwise the cast throws
        // ClassCastException.
        BaseAction action = (BaseAction) parent.getItemAtPosition(position);
        action.execute();
    }
}
