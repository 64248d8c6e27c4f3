package app.ui.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.banking2.AuthCallback;
import app.banking2.PopupPresenter;
import navigation.ConfigHolder;
import app.di.ServiceLocator;
import dialog.DialogBuilder;
import ui.fragment.AnimatedTextFragment;
import app.ui.LoadingDialog;
import app.alerts.AlertTypeCatalog;
import app.crypto.ConnectionMode;
import nz.co.lorvario.phone.ui.views.MenuController;
import nz.co.lorvario.phone.views.PopUpView;
import app.strings.StringDecoder;
import footer.FooterStyle;
import app.alerts2.AlertSubscriptionController;

/**
 * Displays the alert types using a {@link ListView}.
 *
 */
public class AlertTypesFragment extends AnimatedTextFragment implements AuthCallback {

    /**
     * Holds the adapter for the {@link ListView}.
     */
    public AlertTypesAdapter adapter;

    /**
     * Holds the {@link ListView} that displays the alert types.
     */
    public ListView alertTypesListView;

    /**
     * Fragment root view.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.alerts_main, container, false);

        // Hold on to the view for later usage
        rootView = inflate;

        // Obtain the alert types list view
        alertTypesListView = (ListView) rootView.findViewById(R.id.alert_types_list_view);

        TextView title = (TextView)rootView.findViewById(R.id.alerts_fragment_title);
        title.setText(R.string.alerts_title);

        // Check if we already have the alert types
        AlertTypeCatalog types = getAlertTypesPresenter();
        if (types != null) {
            bindAlertTypes(types);
        } else {
            loadAlertTypes();
        }
        return rootView;
    }

    /**
     * Holds the interceptor that was set before this fragment resumed.
     */
    public ConnectionMode.BackInterceptor alertTypesListener;


    @Override
    public void onPause() {
        super.onPause();
        // Set the interceptor that was set before the navigation
        ServiceLocator.getService(ConnectionMode.class).setInterceptor(alertTypesListener);
    }

    public final AlertTypeCatalog getAlertTypesPresenter() {
        return ServiceLocator.getService(AlertSubscriptionController.class).getAlertTypes();
    }

    @Override
    public void onResume() {
        super.onResume();

        ConnectionMode navigationController = ServiceLocator.getService(ConnectionMode.class);

        // Remember the current interceptor.
        alertTypesListener = navigationController.getInterceptor();

        if (navigationController.historySize() > 0) {
            // Set this overview screen interceptor.
            navigationController.setInterceptor(new ConnectionMode.BackInterceptor() {

                @Override
                public Boolean isBackAllowed() {
                    PopUpView popup = (PopUpView)getActivity().findViewById(R.id.popupview);
                    if (popup.isShown()) {
                        popup.close(new Runnable() {
                            @Override
                            public void run() {
                                ConfigHolder.getInstance().close(null);
                            }
                        });
                        return Boolean.FALSE;
                    } else {
                        return Boolean.TRUE;
                    }
                }
            });
        } else {
            // Use the subscription controller's listener for back and menu navigation
            navigationController.setInterceptor(ServiceLocator.getService(AlertSubscriptionController.class).listener);
            MenuController.getInstance().setListener(ServiceLocator.getService(AlertSubscriptionController.class).listener);
        }
    }

    /**
     * Show the loading dialog to inform the user that we are retrieving data.
     */
    public final void showLoadingMessage() {

        LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
        loadingDialog.show(getActivity(), getString(R.string.alerts_loadingMessageRetrieve));
    }

    /**
     * Show the error dialog if the alert info was already received, otherwise
     * hide the list and show the loading message.
     */
    public void loadAlertTypes() {

        if (ServiceLocator.getService(AlertSubscriptionController.class).getInfoReceived()) {
            showAlertTypeDialog();
        } else {
            // Show loading progress dialog
            alertTypesListView.setVisibility(View.INVISIBLE);
            showLoadingMessage();
        }
    }

    /**
     * Bind the given {@link AlertTypeCatalog} to this fragment.
     *
     * @param alertTypes The {@link AlertTypeCatalog} to bind to this
     *                   fragment.
     */
    public void bindAlertTypes(AlertTypeCatalog alertTypes) {

        // make the alert list visible now that it has been retrieved
        alertTypesListView.setVisibility(View.VISIBLE);
        adapter = new AlertTypesAdapter(getActivity().getLayoutInflater(), alertTypes,
                ServiceLocator.getService(AlertSubscriptionController.class));
        alertTypesListView.setAdapter(adapter);

        dismissLoadingFragment();
    }

    /**
     * Dismiss the loading fragment.
     */
    public void dismissLoadingFragment() {

        LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);

        if (loadingDialog != null) {
            loadingDialog.dismiss(getActivity());
        }
    }

    /**
     * Refresh the adapter, if it has been created.
     */
    public void refreshAdapter() {

        // If adapter already created, refresh it.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    // Not used in this case.
    @Override
    public void onAuthFinished() {
    }

    /**
     * Show an error dialog telling that the alert information is not available.
     */
    public void showAlertTypeDialog() {

        // The body text depends on whether there is navigation history
        String body = ServiceLocator.getService(ConnectionMode.class).historySize() > 0
                ? StringDecoder.decode(59, "")
                : StringDecoder.decode(-70, "");

        PopupPresenter presenter = ServiceLocator.getService(PopupPresenter.class);
        presenter.showByType(getActivity(),
                getActivity().getString(R.string.shared_titleDialogNoticeError),
                getActivity().getString(R.string.alerts_labelAlertInfoNotAvailableError),
                new DialogBuilder.DialogBuilderOptions()
                        .setFooterStyle(FooterStyle.DEFAULT)
                        .setType(DialogBuilder.DialogBuilderType.ERROR)
                        .setHint(StringDecoder.decode(125 + 88, ""))
                        .setLabel(StringDecoder.decode(49 * 27, ""))
                        .setPositiveText(StringDecoder.decode(105 - 86, ""))
                        .setBody(body)
                        .build());
    }

}
