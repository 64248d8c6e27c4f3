/*
 * Shows the terms and conditions in a web view and loads them on demand: once the entry transition
 * ends with no terms text yet, it shows a loading popup and launches a ServiceApi call, and the
 * Otto event carrying the RequestBuilder result either loads the returned terms or shows an error
 * popup.
 */
package app.services;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fnbpa.biz.R;

import app.banking2.PopupPresenter;
import app.cheque.TermsAndConditionsView;
import com.squareup.otto.Subscribe;
import app.network.ApiClient;
import model.ConfigModel;
import app.dispatch2.ServiceAdapter;
import services.ServiceApi;
import request.RequestBuilder;

public class TermsFragment extends TermsAndConditionsView {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.side_menu_terms_and_conditions, null, false);

        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.login_termsAndConditionsTitle));

        setupWebView(rootView);

        return rootView;
    }

    @Override
    public void onFinishTransition() {
        // load the terms only when none are shown yet
        if (TextUtils.isEmpty(termsText)) {
            presenter.show(getActivity(), getString(R.string.shared_loadingMessageDefault));
            ApiClient.launch(ServiceApi.class, new ServiceAdapter());
        }
    }

    @Subscribe
    public void onGetTermsEvent(RequestBuilder builder) {
        // The loading popup shown in onFinishTransition is closed first, on both the success and
        // the failure path.
        presenter.dismiss(getActivity());

        ConfigModel config = builder.getData();

        // A failed request, a null config or null terms each fall through to a popup built from
        // the response's JSON body.
        if (builder.isSuccessful() && config != null && config.getTerms() != null) {
            loadTerms(config.getTerms());
        } else {
            PopupPresenter popupPresenter = new PopupPresenter();
            popupPresenter.showFromJson(getActivity(), builder.toJsonBody());
        }
    }
}
