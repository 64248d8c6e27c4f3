/*
 * Shows a paged list of accounts in a full-page fragment and passes list events to an accounts
 * presenter, which calls back into this view to show or hide a loading dialog, append accounts,
 * show popups and deliver a chosen account. onCreate builds the presenter and gets the session
 * provider before onCreateView inflates the layout, sets up the alerts button and attaches the
 * list adapter. The adapter is kept when the view is recreated, and adapterCreated records whether
 * setupList made it fresh; that flag decides whether a finished transition starts a load and how
 * hideProgress handles focus and clickability. onStop closes the presenter's session.
 */
package app.accounts;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.HashMap;

import api.accounts.Account;
import api.accounts.AccountListResponse;
import app.listing.ReadOnlyListAdapter;
import app.auth2.SessionProvider;
import app.banking2.AuthCallback;
import app.banking2.InfiniteScrollAdapter;
import app.banking2.PopupPresenter;
import app.cheque.AlertsNavigation;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.listener.DeviceStatus;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import app.callback.AccountsPresenter;
import app.callback.AccountsPresenterImpl;
import app.callback.AccountsView;
import app.request.LoginRequestFactory;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.ui.LoadingDialog;
import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;
import nz.co.lorvario.phone.ui.views.FullPageFragment;

public class AccountsFragment extends FullPageFragment implements AccountsView, AdapterView.OnItemClickListener, AuthCallback, InfiniteScrollAdapter.LoadMoreListener {
    public AccountsPresenter presenter6;
    public SessionProvider session;
    public View rootView;

    public ReadOnlyListAdapter adapter;
    /**
     * Boxed flag that is true only right after setupList creates a new adapter; onLoadMore clears
     * it, so later progress hides take the branch that disables clicks.
     */
    public Boolean adapterCreated;

    /**
     * Creates the presenter only once, with the page size read from an integer resource, so
     * repeated calls leave the existing presenter in place.
     */
    public final void initPresenter() {
        if (presenter6 == null) {
            Resources res = getResources();
            int pageSize = res.getInteger(R.integer.accountsPageSize);
            presenter6 = new AccountsPresenterImpl( this, pageSize);
        }
    }

    public ReadOnlyListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onLoadMore() {
        // Clearing the flag makes the next hideProgress disable adapter clicks instead of moving
        // focus. With accessibility on, clicks are re-enabled if the list holds accessibility
        // focus; otherwise a loading-more message is announced on the list.
        adapterCreated = false;
        if(AccessibilityHelper.isAccessibilityEnabled(getContext())){
            ListView lstAccounts = (ListView) getView().findViewById(R.id.lstAccounts);
            if (AccessibilityHelper.hasAccessibilityFocus(lstAccounts)) {
                adapter.setClickable(true);
            } else {
                AccessibilityHelper.announceText(lstAccounts, getResources().getString(R.string.accounts_balancesLoadingMoreMessage));
            }
        }
        loadAccounts();
    }

    @Override
    public void onFinishTransition() {
        if (adapterCreated) {
            // Load the accounts only when the adapter was created by this fragment.
            loadAccounts();
        }
    }

    @Override
    public void hideProgress() {
        LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
        loadingDialog.hide(getActivity());
        AccessibilityHelper.setContainersAccessibility(1, getActivity());
        if (adapterCreated) {
            // A freshly created adapter means a first load, so focus is sent to view 0 of the
            // config holder after a delay of 100 instead of changing clickability.
            AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.getInstance().getView(0), 100);
        } else {
            adapter.setClickable(false);
        }
    }

    @Override
    public void showFailure(AccountListResponse response) {
        // Despite the name, this sets the adapter's more-pages flag from the response and appends
        // its accounts after the rows already shown.
        getAdapter().setHasMore(response.getHasMore());
        getAdapter().addItems(response.getAccounts());
    }

    public void setupList(View rootView) {
        ListView lstAccounts = (ListView) rootView.findViewById(R.id.lstAccounts);
        // The first call creates an adapter that reports load-more requests here and starts with
        // no further pages. A later call, after the view is recreated, only binds the kept adapter
        // to the new ListView, so rows already loaded survive.
        if (adapter == null) {
            adapter = new ReadOnlyListAdapter(getActivity(), lstAccounts);
            adapter.setListener( this);
            adapter.setHasMore(false);
            adapterCreated = true;
        } else {
            adapter.setListView(lstAccounts);
            adapterCreated = false;
        }

        lstAccounts.setAdapter(adapter);
        lstAccounts.setOnItemClickListener(this);
    }

    public final void setupAlertsButton(View rootView) {
        Button button = (Button) rootView.findViewById(R.id.accountSetAlertsButton);
        Drawable btnDrawable = ButtonStyles.ALERTS.getIcon().getDrawable();
        button.setText(R.string.shared_setup_alerts_button);
        button.setCompoundDrawablesWithIntrinsicBounds(btnDrawable, null, null, null);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // The finally block makes navigation tracking run even if opening alerts setup
                // throws.
                try {
                    AlertsNavigation.openAlertsSetup();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    public final void hideAlertsButton(View rootView) {
        View button = rootView.findViewById(R.id.accountSetAlertsButton);
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showResult(ConfigEntry config, boolean errorOccurred) {
        PopupPresenter popupPresenter = new PopupPresenter();
        popupPresenter.showFromJson(getActivity(), new AlertRequestBuilder().build(getActivity(), config, errorOccurred));
    }

    /**
     * Otto bus handler that passes the event to the presenter with an empty string as its second
     * argument.
     */
    @Subscribe
    public void onGetAccountsEvent(LoginRequestFactory getSession) {
        presenter6.onResponse(getSession, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initPresenter();
        session = ServiceLocator.getService(SessionProvider.class);
    }

    @Override
    public void onAuthFinished() {
        adapter.beginLoading();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.accounts_main, parent, false);
        rootView = root;

        TextView titleView = (TextView) root.findViewById(R.id.txtTitle);

        titleView.setText(getResources().getString(R.string.accounts_balancesTitle));

        // The alerts button is set up only when device status reports alerts enabled; otherwise it
        // is made invisible but still keeps its space in the layout.
        if (DeviceStatus.isAlertsEnabled()) {
            setupAlertsButton(rootView);
        } else {
            hideAlertsButton(rootView);
        }

        setupList(root);

        return rootView;
    }

    @Override
    public void showError() {
        String message = getString(R.string.accounts_balancesLoadingMessage);
        AccessibilityHelper.focusLoadingView(getActivity());
        ServiceLocator.getService(LoadingDialog.class).show(getActivity(), message);
    }

    @Override
    public void deliver(Account account) {

        HashMap<String, Object> bundle = new HashMap<String, Object>();

        // The account is stored under a key produced by TextHelper.decode, so the transactions
        // screen must read it back with the same decoded key.
        bundle.put(TextHelper.decode("<5=70 02\u0016;:5.2)", 111), account);

        String title = getString(R.string.accounts_transactionsBreadcrumbId);
        // Opens TransactionsFragment in default navigation mode, with the breadcrumb title, the
        // transactions icon and the bundle holding the account.
        ConfigHolder.getInstance().navigate(new NavigationItem( title, R.id.breadcrumb_transactions, ButtonStyles.TRANSACTIONS.getIcon().getDrawable(), TransactionsFragment.class, NavigationMode.DEFAULT,  null, null,  bundle));
    }

    public void loadAccounts() {
        // The session id is read on each call, so this depends on onCreate having already set
        // session.
        presenter6.launch(null, null, session.getSessionId());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the presenter's session on stop pairs with the loads started while the fragment
        // was visible.
        presenter6.closeSession();
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long l) {
        ClickTracker.trackViewChange(view, position);
        try {
            // The cast assumes every adapter item is an Account. The finally block keeps resume
            // tracking paired with the view-change tracking even if delivery throws.
            presenter6.deliver((Account) adapter.getItem(position));
        }
        finally {
            ClickTracker.trackResume();
        }
    }
}
