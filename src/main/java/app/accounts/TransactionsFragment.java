/*
 * Shows one account's payment transactions as a paged list under an account header, and renders
 * whatever the presenter reports back. onCreate builds the presenter and session provider, and
 * onCreateView adds the header and an empty-message view and wires up the filter and adapter.
 * onLoadMore sends the account id, filter description and session id to the presenter and disables
 * the filter until a result arrives. The flags refreshPending and initialLoad carry state from a
 * filter change to the next request and its response.
 */
package app.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import api.accounts.Account;
import api.accounts.PaymentStatus;
import api.accounts.PaymentTransaction;
import api.accounts.TransactionResponse;

import app.auth2.SessionProvider;
import app.banking2.AuthCallback;
import app.banking2.InfiniteScrollAdapter;
import app.banking2.PopupPresenter;
import app.banking2.TokenListener;
import app.cheque.AppSettings;
import app.codec.KeyCodec;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.http3.ClickTracker;
import app.listing.FormatUtils;
import app.listing.TransactionsAdapter;
import app.request.SecondaryRequestFactory;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.text.TextCodec;
import app.ui.LoadingDialog;
import app.ui2.AccessibilityHelper;

import app.callback.TransactionsPresenter;
import app.callback.SessionPresenter;
import app.callback.TransactionsView;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FilterView;

import app.source.ApprovalSource;

import navigation.ConfigHolder;

import java.util.Date;
import java.util.Map;

public class TransactionsFragment extends FullPageFragment implements TransactionsView, InfiniteScrollAdapter.LoadMoreListener, AuthCallback, FilterView.FilterSelectedListener, TokenListener, AdapterView.OnItemClickListener {

    public Account account;
    public TransactionsPresenter presenter7;
    public SessionProvider sessionProvider;
    public TransactionsAdapter adapter;
    public ListView transactionList;
    /**
     * Starts as ALL in setupList and is replaced by onFilterSelected; its description goes with
     * every request and every response.
     */
    public PaymentStatus transactionFilter;
    public FilterView filterView;
    public TextView emptyMessageView;
    public View selectedView = null;

    /**
     * Set by a filter change so that the next page replaces the current items; the first result or
     * popup that follows clears it.
     */
    public boolean refreshPending = false;
    /**
     * While true, onLoadMore skips the loading-more handling, and showLoading focuses view 0 from
     * ConfigHolder instead of clearing the adapter's loading-more row.
     */
    public boolean initialLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists so that later callbacks can rely on presenter7; an existing
        // presenter is kept.
        initPresenter();

        sessionProvider = ServiceLocator.getService(SessionProvider.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transactions_details, container, false);

        LinearLayout root = (LinearLayout) view;

        FormatUtils formatter = new FormatUtils(getActivity());

        View accountHeader = formatter.createView(account, inflater, container, FormatUtils.Layout.TRANSACTION);
        // Index 0 puts the account header above everything in the inflated layout.
        root.addView(accountHeader, 0);

        emptyMessageView = new TextView(getActivity());
        emptyMessageView.setVisibility(View.GONE);
        // Appended last and hidden; setListVisible(false) shows it in place of the list when
        // authentication fails.
        root.addView(emptyMessageView, root.getChildCount());

        // Both must run before any onLoadMore call, which uses filterView, transactionList,
        // adapter and transactionFilter.
        initFilterView(root);
        setupList(root);

        initialLoad = true;

        return root;
    }

    @Override
    public void showData(Map<String, Object> extras) {
        int seed = KeyCodec.seed();
        Object accountObj = extras.get("selectedAccount");
        // The account is replaced only when the extras carry one; otherwise the previous account
        // stays.
        if (accountObj != null) {
            account = (Account) accountObj;
        }

        if (selectedView != null) {
            AccessibilityHelper.sendFocusEventDelayed(selectedView, 100);
        }
    }

    @Override
    public void showLoading() {
        // Ends the loading state: it dismisses the loading dialog and makes the containers
        // important for accessibility again.
        ServiceLocator.getService(LoadingDialog.class).dismiss(getActivity());
        AccessibilityHelper.setContainersAccessibility(ViewGroup.IMPORTANT_FOR_ACCESSIBILITY_YES, getActivity());
        if (initialLoad)
        {
            AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.getInstance().getView(0), 100);
            initialLoad = false;
        }
        else
        {
            adapter.setLoadingMore(false);
        }

    }

    @Override
    public void onAuthFailed(String reason) {
        emptyMessageView.setText(reason);
        setListVisible(false);
    }

    @Override
    public void onAuthFinished() {
        adapter.refresh();
    }

    @Override
    public void onFinishTransition() {
        // A finished transition fetches through the same path as scrolling to the end of the list.
        onLoadMore();
    }

    @Override
    public void onFilterSelected(String filter) {
        transactionFilter = PaymentStatus.findByDescription(filter);

        // Together these make the next response clear the adapter and scroll to the top, make the
        // presenter treat the call as a first call, and make onLoadMore skip the loading-more
        // announcement.
        refreshPending = true;
        presenter7.setFirstCall(true);
        initialLoad = true;
        onLoadMore();
    }

    @Override
    public void showData(ConfigEntry request) {
        new PopupPresenter().showFromJson(getActivity(), new AlertRequestBuilder().build(getActivity(), request));
        stopLoading();
    }

    @Override
    public void showResult(ConfigEntry request, boolean success) {
        if (refreshPending) {
            refreshPending = false;
        }
        // Re-enables the filter that onLoadMore disabled, because no list page follows this
        // result.
        filterView.setEnabled(true);

        new PopupPresenter().showFromJson(getActivity(), new AlertRequestBuilder().build(getActivity(), request, success));
        stopLoading();
    }

    @Override
    public void showError(TransactionResponse response) {
        // Receives a page of transactions from the presenter and shows it.
        setListVisible(true);

        boolean reload = false;
        // After a filter change, the old items are dropped and the adapter stopped before the new
        // page is set, and the list scrolls back to position 0; without a pending refresh,
        // clearItems is not called.
        if (refreshPending) {
            refreshPending = false;
            adapter.clearItems();
            adapter.stop();
            reload = true;
        }

        adapter.setHasMore(response.getHasMore());
        adapter.setTransactions(response.getDatedTransactions());

        filterView.setEnabled(true);

        if (reload) {
            transactionList.smoothScrollToPosition(0);
        }

        stopLoading();
        adapter.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        reloadData();

        // With accessibility on and after the first load, the adapter shows its loading-more row
        // if the list holds accessibility focus; otherwise the loading message is announced aloud.
        if (AccessibilityHelper.isAccessibilityEnabled(getContext()) && !initialLoad)
        {
            if (AccessibilityHelper.hasAccessibilityFocus(transactionList)) {
                adapter.setLoadingMore(true);
            }
            else
            {
                transactionList.announceForAccessibility(getResources().getString(R.string.accounts_transactionsLoadingMoreMessage));
            }
        }


        presenter7.connect(account.getId(), transactionFilter.getDescription(), sessionProvider.getSessionId());
        // Stays disabled until showResult or showError enables it again, so filter changes wait
        // for the pending answer.
        filterView.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        String message = getString(R.string.accounts_transactionsLoadingMessage);
        // Moves accessibility focus to the loading view, then shows the modal loading dialog with
        // the loading message.
        AccessibilityHelper.focusLoadingView(getActivity());
        ServiceLocator.getService(LoadingDialog.class).show(getActivity(), message);
    }

    /**
     * Otto delivers each posted SecondaryRequestFactory here; the presenter handles it with the
     * current filter description, so the description in use is the one when the reply arrives.
     */
    @Subscribe
    public void onGetTransactionList(SecondaryRequestFactory requestFactory) {
        presenter7.onResponse(requestFactory, transactionFilter.getDescription());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        try {
            //save the selected view so we can set/send focus when the presenter view returns to the foreground on screen click
            selectedView = view;
            PaymentTransaction transaction = (PaymentTransaction) adapter.getItem(position);
            presenter7.forwardData(transaction);
        } finally {
            // Runs even when the cast or forwardData throws, so tracking is always resumed.
            ClickTracker.trackResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the adapter and clears any loading dialog while the fragment leaves the
        // foreground.
        adapter.pause();
        stopLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is not cleared, so initPresenter keeps reusing this presenter after a stop.
        presenter7.release();
    }

    @Override
    public void showFailure(PaymentTransaction transaction) {
        // Launches the payment screen for the transaction with the account's display name, the
        // amount and the current time in milliseconds.
        AppSettings launcher = ServiceLocator
                .getService(AppSettings.class);

        reloadData();
        int seed = TextCodec.seed();
        String decoded = TextCodec.decode(49, seed * 3 % seed == 0 ? "" : TextCodec.decode(101, ""));

        launcher.launchPayment(getActivity(), decoded, transaction.getId(), account.getDisplayAccountName(),
                transaction.getDisplayAmout(),
                new Date().getTime(), ApprovalSource.UWNB.toString(), transaction.getTitle(), true);

        stopLoading();
    }

    /**
     * Exactly one of the list and the empty-message view is visible at a time.
     */
    public final void setListVisible(Boolean visible) {
        if (visible) {
            emptyMessageView.setVisibility(View.GONE);
            transactionList.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyMessageView.setVisibility(View.VISIBLE);
            transactionList.setVisibility(View.GONE);
        }
    }

    public final void initPresenter() {
        if (presenter7 == null) {
            // Reads the page size from an integer resource and passes it to SessionPresenter.
            int pageSize = getResources().getInteger(R.integer.transactionsPageSize);

            presenter7 = new SessionPresenter(this, pageSize);
        }
    }

    public final void setupList(View root) {
        transactionList = (ListView) root.findViewById(R.id.lstTransactions);

        transactionFilter = PaymentStatus.ALL;

        adapter = new TransactionsAdapter(getActivity(), transactionList);
        adapter.setListener(this);
        // No further pages are assumed until the first response sets hasMore.
        adapter.setHasMore(false);
        adapter.setCacheEnabled(false);

        transactionList.setAdapter(adapter);
        transactionList.setOnItemClickListener(this);
    }

    public final void initFilterView(LinearLayout root) {
        filterView = (FilterView) root.findViewById(R.id.transactionFilter);
        initialLoad = true;
        // Hidden at creation; the setEnabled calls elsewhere still toggle it while it is
        // invisible.
        filterView.setVisibility(View.GONE);

    }

}
