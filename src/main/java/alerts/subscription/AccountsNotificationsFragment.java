/*
 * Shows the list of accounts for an alert and sends the chosen account on to that alert's
 * subscription screen. onCreateView builds the list and its adapter, and onAttach creates the
 * accounts poller. showData creates the presenter from the incoming data the first time it runs.
 * onActivityCreated then asks that presenter to load alerts and either refresh or load accounts.
 * Account results come back through showFailure and onAccountsUpdated, which fill the adapter,
 * while row clicks go through the presenter and return via onAccountChanged to open the
 * subscription screen; showData must therefore run before onActivityCreated.
 */
package alerts.subscription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.squareup.otto.Subscribe;

import app.banking2.PopupPresenter;
import app.banking2.InfiniteScrollAdapter;

import app.listener.AccountSelectionListener;
import app.listener.ConnectionListener;

import app.strings.ConfigEntry;
import app.strings.AlertRequestBuilder;
import alerts2.Alert;
import api.accounts.Account;
import api.accounts.AccountListResponse;
import app.request.LoginRequestFactory;
import app.ui.LoadingDialog;
import app.di.ServiceLocator;
import app.auth2.SessionProvider;
import app.http3.ClickTracker;
import app.cheque.AlertsNavigation;
import lifecycle.TextShuffler;
import app.lifecycle.TextHelper;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import alerts3.AccountAlertsPresenter;
import app.callback.AccountsPresenter;
import app.callback.AccountsPresenterImpl;
import app.callback.AccountsView;
import adapters.AccountsAdapter;

public class AccountsNotificationsFragment extends FullPageFragment implements AdapterView.OnItemClickListener, ConnectionListener, AccountsView, InfiniteScrollAdapter.LoadMoreListener {
    /**
     * Set by setupAccountsList, so it is null until onCreateView has run; every callback that
     * touches rows depends on it.
     */
    public AccountsAdapter accountsAdapter;
    /**
     * Created once in onAttach with this fragment as its view; onActivityCreated casts it to
     * AccountsPresenterImpl, so another implementation would fail there.
     */
    public AccountsPresenter accountsPoller;
    /**
     * Stays null until showData first runs; onActivityCreated, onItemClick, onLoadMore and
     * showFailure all call it directly.
     */
    public AccountSelectionListener presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notifi_accounts, container, false);
        setupAccountsList(view);
        return view;
    }

    public final void setupAccountsList(View view) {
        ListView accountList = (ListView) view.findViewById(R.id.notifi_accounts_list);
        AccountsAdapter adapter = new AccountsAdapter(getActivity(), accountList);
        this.accountsAdapter = adapter;
        // Starts with no further pages, so the adapter does not ask for more until a response
        // reports hasMore through showFailure.
        adapter.setHasMore(false);
        this.accountsAdapter.setAutoLoad(true);
        this.accountsAdapter.setListView(accountList);
        accountList.setAdapter(this.accountsAdapter);
        accountList.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter.loadAlerts();
        // On the poller's first call a full refresh runs; after that, accounts load only if the
        // presenter finds them needed.
        if (((AccountsPresenterImpl) this.accountsPoller).getFirstCall()) {
            this.presenter.refresh();
        } else {
            this.presenter.loadAccountsIfNeeded();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps the existing poller when the fragment is attached again, so its
        // first-call state survives.
        if (this.accountsPoller == null) {
            this.accountsPoller = new AccountsPresenterImpl(this, 1000);
        }
    }

    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);
        if (this.presenter == null) {
            this.presenter = new AccountAlertsPresenter(this);
        }
        this.presenter.onData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Otto calls this for each posted LoginRequestFactory event while the fragment is registered
     * on a bus, and the request is handed to the poller.
     */
    @Subscribe
    public void onGetAccountsEvent(LoginRequestFactory request) {
        int offset = TextHelper.randomOffset();
        this.accountsPoller.onResponse(request, TextHelper.transformText(offset * 3 % offset == 0 ? "" : TextShuffler.transformText(34, ""), 182));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        // The finally block keeps trackResume paired with trackViewChange even if the cast or the
        // presenter throws.
        try {
            this.presenter.handleAccountSelection((Account) this.accountsAdapter.getItem(position));
        } finally {
            ClickTracker.trackResume();
        }
    }

    /**
     * The alert and the account travel under the keys "alert" and "account", with the alert's name
     * passed alongside.
     */
    public final void postAccountEvent(Alert alert, Account account) {
        HashMap<String, Object> eventData = new HashMap<>();
        int offset = TextHelper.randomOffset();
        eventData.put("alert", alert);
        int accountOffset = TextHelper.randomOffset();
        eventData.put("account", account);
        AlertsNavigation.openAlertSubscription(eventData, alert.getName());
    }

    @Override
    public void showError() {
        // Despite its name, this method shows the loading dialog with the accounts-loading
        // message; showAccounts calls it just before a request, and hideProgress dismisses it.
        ServiceLocator.getService(LoadingDialog.class).show(getActivity(), getString(R.string.accounts_loading_message));
    }

    @Override
    public void hideProgress() {
        LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
        // The dialog service may be absent, in which case dismissing is skipped rather than
        // failing.
        if (loadingDialog != null) {
            loadingDialog.dismiss(getActivity());
        }
    }

    @Override
    public void onEndpointReady(String title, String message) {
        // getView returns null before onCreateView and after the view is destroyed, so this must
        // only be called while the view exists.
        View view = getView();
        ((TextView) view.findViewById(R.id.notifi_accounts_title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.notifi_alert_description_text_view)).setText(message);
    }

    @Override
    public void showResult(ConfigEntry entry, boolean loadData) {
        new PopupPresenter().showFromJson(Integer.parseInt("0") != 0 ? null : getActivity(), new AlertRequestBuilder().build(getActivity(), entry, loadData));
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        new PopupPresenter().showFromJson(getActivity(), json);
    }

    @Override
    public void showAccounts(List<String> attributes) {
        // The loading dialog goes up first and stays until onAccountsUpdated hides it.
        showError();
        requestAccounts(attributes);
    }

    @Override
    public void onAccountsUpdated(List<Account> accounts) {
        hideProgress();
        // New accounts are appended rather than replacing earlier rows, so paged results
        // accumulate.
        this.accountsAdapter.addItems(accounts);
    }

    public final void requestAccounts(List<String> attributes) {
        int offset = TextHelper.randomOffset();
        String key = offset * 3 % offset != 0 ? TextHelper.transformText("", 120) : "";
        // Each request is tied to the session id read from SessionProvider at call time.
        this.accountsPoller.startRequest(Integer.parseInt("0") != 0 ? key : TextHelper.transformText(key, 4), attributes, null, ServiceLocator.getService(SessionProvider.class).getSessionId());
    }

    @Override
    public void onLoadMore() {
        // The adapter's scroll-to-end load-more hook reuses the presenter's refresh.
        this.presenter.refresh();
    }

    @Override
    public void deliver(Account account) {
    }

    @Override
    public void onAccountChanged(Alert alert, Account account) {
        postAccountEvent(alert, account);
    }

    @Override
    public void showFailure(AccountListResponse response) {
        boolean hasMore;
        if (Integer.parseInt("0") != 0) {
            hasMore = false;
        } else {
            hasMore = response.getHasMore();
        }
        // The response's hasMore flag controls whether the adapter keeps asking for more; its
        // accounts are handed to the presenter rather than added here.
        this.accountsAdapter.setHasMore(hasMore);
        this.presenter.handleAccounts(response.getAccounts());
    }
}
