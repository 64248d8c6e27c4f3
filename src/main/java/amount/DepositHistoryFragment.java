/*
 * Shows a deposit history screen: a titled, filterable, paged list of deposits backed by
 * DepositListAdapter and driven by DepositPresenter. The presenter, built in showData from saved
 * state, calls back into the view methods here (binding the list and filter, showing deposits,
 * empty state or an alert). onLoadMore asks it for a session update and disables the filter until
 * results or an alert come back. Tapping a deposit row hands its summary to the presenter, and
 * showItemWithType navigates to DepositDetailFragment. The initialised and listLoaded flags steer
 * accessibility focus and whether loading starts once the screen transition ends.
 */
package amount;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.BubbleMessageView;
import nz.co.lorvario.phone.views.FilterView;

import z3.DepositListAdapter;
import app.strings.AlertRequestBuilder;
import app.strings.ConfigEntry;
import app.banking2.AuthCallback;
import app.banking2.CheckEntry;
import app.banking2.InfiniteScrollAdapter;
import app.banking2.PopupPresenter;
import app.deposit.capture.DepositItemsView;
import app.deposit.DepositDay;
import app.deposit.DepositSummary;
import app.deposit.DepositType;
import app.deposit.FilterType;
import app.deposit.Typed;
import app.di.ServiceLocator;
import app.text.TextCodec;
import app.errorinfo.DatedDepositListErrorInfo;
import com.squareup.otto.Subscribe;
import app.ui2.AccessibilityHelper;
import app.ui2.ButtonStyles;
import navigation.NavigationItem;
import navigation.ConfigHolder;
import navigation.NavigationMode;
import app.deposit2.DepositPresenter;
import app.lifecycle.TextHelper;
import app.http3.ClickTracker;
import app.ui.LoadingDialog;

/**
 * Fragment to display list of deposits
 */
public class DepositHistoryFragment extends FullPageFragment
        implements DepositItemsView, InfiniteScrollAdapter.LoadMoreListener,
        AdapterView.OnItemClickListener, AuthCallback, FilterView.FilterSelectedListener {

    /***************************************** Variables **********************************************************/
    public ListView listView;
    /**
     * Created lazily in showData; onCreateView uses it, so showData has to run before the view is
     * created or the call there throws.
     */
    public DepositPresenter presenter4;
    public List<CheckEntry> filterItems;
    /**
     * Row view of the last selected deposit, used to restore accessibility focus when the view is
     * rebuilt; cleared whenever a filter is picked.
     */
    public View accessibilityAnchor = null;
    /**
     * Reset to false in every onCreateView and set true after a filter selection, so showDeposits
     * can tell the first load from a filter-driven reload.
     */
    public Boolean initialised;
    public FilterView filterView;
    public DepositListAdapter depositAdapter;
    public BubbleMessageView messageView;
    public TextView emptyView;
    /**
     * True only when bindRetakeView had to create a new adapter, which makes onFinishTransition
     * start the first load.
     */
    public Boolean listLoaded;

    /***************************************** UI Rendering Methods ***********************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deposit_history, container, false);
        LinearLayout listContainer = (LinearLayout) rootView;
        TextView lblTitle = (TextView)rootView.findViewById(R.id.txtTitle);
        lblTitle.setText(getString(R.string.deposit_historyTitle));
        ListView lstDeposits = (ListView) rootView.findViewById(R.id.lstDeposits);

        lstDeposits.setOnItemClickListener(this);

        emptyView = new TextView(getActivity());
        emptyView.setVisibility(View.GONE);
        // Added as the last child of the root layout, after the list; setListVisible shows either
        // it or the list.
        listContainer.addView(emptyView, listContainer.getChildCount());

        messageView = (BubbleMessageView)rootView.findViewById(R.id.bmError);
        messageView.inflateBubble(inflater);

        presenter4.applyTypeToView(listContainer);

        // When returning from a selected deposit with accessibility on, reattach the item listeners and refocus that item
        if (this.accessibilityAnchor != null && AccessibilityHelper.isAccessibilityEnabled(getContext())) {
            attachItemClickListeners(lstDeposits);
            // Container 0 is hidden from accessibility so focus lands on the remembered row;
            // onFinishTransition turns it back on after 2000 ms when no fresh load is needed.
            ConfigHolder.getInstance().getContainer(0).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            AccessibilityHelper.sendFocusEventDelayed(this.accessibilityAnchor, 100);
        }

        initialised = false;

        return rootView;
    }
    @Override
    public void bindRetakeView(View rootView, FilterType filter) {
        ListView lstDeposits = (ListView) rootView.findViewById(R.id.lstDeposits);
        listView = lstDeposits;
        // The adapter outlives view recreation: a reused one only gets the new ListView and keeps
        // its rows. A new one starts with hasMore false and sets listLoaded, so the first page is
        // requested after the transition.
        listLoaded = false;
        if (depositAdapter == null) {
            depositAdapter = new DepositListAdapter(getActivity(), lstDeposits, filter);
            depositAdapter.setListener(this);
            depositAdapter.setHasMore(false);
            listLoaded = true;
        } else {
            depositAdapter.setListView(lstDeposits);
        }
        lstDeposits.setAdapter(depositAdapter);
    }
    @Override
    public void onFinishTransition() {
        // Fresh adapter: trigger the first load. Reused adapter: data is already there, so only
        // restore accessibility on container 0.
        if (this.listLoaded) {
            onLoadMore();
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigHolder.getInstance().getContainer(0).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }, 2000);
        }
    }
    @Override
    public void onAuthFinished() {
        // Called after authentication completes so the adapter repeats the load that needed it.
        depositAdapter.retryLoading();
    }
    @Override
    public void bindCaptureView(View rootView, FilterType filter) {
        filterView = (FilterView) rootView.findViewById(R.id.historyFilter);
        filterItems = new ArrayList<>();
        // Entries are added as ALL, ACCEPTED, PENDING, FAILED, and filter.getOrder() is used as an
        // index into this list, so the insertion order must line up with those order values.
        CheckEntry itemAll = new CheckEntry(null, getString(R.string.deposit_historyButtonFilterAll), FilterType.ALL.getDescription(), R.drawable.filter_all_background);
        filterItems.add(itemAll);
        CheckEntry itemAccepted = new CheckEntry(R.drawable.filter_accepted, getString(R.string.deposit_historyButtonFilterAccepted), FilterType.ACCEPTED.getDescription(), R.drawable.filter_accepted_background);
        filterItems.add(itemAccepted);
        CheckEntry itemPending = new CheckEntry(R.drawable.filter_pending, getString(R.string.deposit_historyButtonFilterPending), FilterType.PENDING.getDescription(), R.drawable.filter_pending_background);
        filterItems.add(itemPending);
        CheckEntry itemFailed = new CheckEntry(R.drawable.filter_failed, getString(R.string.deposit_historyButtonFilterFailed), FilterType.FAILED.getDescription(), R.drawable.filter_failed_background);
        filterItems.add(itemFailed);
        // With NONE no entry is preselected, but the listener is still attached and the filter
        // shown.
        if (!filter.equals(FilterType.NONE))
            filterView.initFilter(filterItems, filterItems.get(filter.getOrder()));
        filterView.setOnFilterSelectedListener(this);
        filterView.setVisibility(View.VISIBLE);
    }
    @Override
    public void showDeposits(List<DepositDay> dbl, final boolean top) {
        // Closes the dialog opened by onLoadMore before the rows are added.
        ServiceLocator.getService(LoadingDialog.class).hide(this.getActivity(), null);
        AccessibilityHelper.setContainersAccessibility(1, this.getActivity());
        // Only on the first load after the view is created is focus moved to container 0, after
        // one second.
        if(initialised==false){
            AccessibilityHelper.sendFocusEventDelayed(ConfigHolder.getInstance().getContainer(0), 1000);
        }
        setListVisible(true);
        // A false result means nothing matched the active filter, which selects the empty-filter
        // message below instead of hiding it.
        boolean applyFilter = depositAdapter.addDeposits(dbl);
        depositAdapter.notifyDataSetChanged();
        filterView.setEnabled(true);
        if (top) {
            listView.smoothScrollToPosition(0);
        }
        if (!applyFilter) {
            messageView.showMessage(getString(R.string.deposit_historyLabelEmptyResponseForFilterError));
            AccessibilityHelper.sendFocusEventDelayed(messageView, 100);
        } else {
            messageView.hide();
            // After a filter change, focus goes to the filter title; on the first load no extra
            // focus event is sent.
            if(initialised==true) {
                View titleTV = filterView.findViewById(R.id.lblFilterTitle);
                AccessibilityHelper.sendFocusEventDelayed(titleTV, 100);
            }else{
                return;
            }
        }
    }

    /***************************************** Event Handling *****************************************************/

    @Override
    public void onLoadMore() {
        ServiceLocator.getService(LoadingDialog.class).show(this.getActivity(), getContext().getString(R.string.deposit_historyLoadingMessage));
        AccessibilityHelper.focusLoadingView(getActivity());
        presenter4.requestSessionUpdate();
        // Disabled so no second filter change starts while a request is running; showDeposits and
        // showDeposit re-enable it.
        filterView.setEnabled(false);
    }

    @Override
    public void onFilterSelected(String filterKey) {
        // The presenter takes the new type before the reload starts; initialised is set afterwards
        // so the resulting showDeposits focuses the filter title.
        presenter4.selectTypeByDescription(filterKey);
        accessibilityAnchor = null;
        onLoadMore();
        initialised = true;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        ClickTracker.trackViewChange(view, i);
        // The finally block makes trackResume run even if handling the click throws.
        try {
            handleItemClick(view,i);
        } finally {
            ClickTracker.trackResume();
        }
    }

    public void handleItemClick(View view, int i) {
        // Every item must implement Typed; only rows of type DEPOSIT react, and any other row type
        // is ignored.
        if (!(((Typed) depositAdapter.getItem(i)).getType().equals(DepositType.DEPOSIT))) {
            return;
        }
        // Remembered so onCreateView can refocus this row when the user comes back from the detail
        // screen.
        this.accessibilityAnchor = view;
        DepositSummary ds = (DepositSummary) depositAdapter.getItem(i);
        presenter4.handleDepositSelection(ds);
    }

    @Override
    public void showItemWithType(DepositSummary item, FilterType type) {
        Map<String, Object> params = new HashMap<>();
        int seed = TextHelper.seed();
        // The two map keys come from TextHelper.transform: the deposit summary goes under the
        // first and the filter type under the second, and the map is passed as the navigation
        // item's parameters to DepositDetailFragment.
        params.put(TextHelper.transform(seed * 2 % seed != 0 ? TextHelper.transform("\"!pwr,s{{w~)g5h010fmlohjf9j9%{ppsq|$z-x", 68) : "ubdli\u007fiiJj`~az`" , 6), item);
        int seed1 = TextHelper.seed();
        params.put(TextHelper.transform(seed1 * 2 % seed1 != 0 ? TextCodec.transform(116, "eldyiobunimq97") : "w`jbk}ooJdb{uc", 164), type);
        ConfigHolder.getInstance().navigateTo(new NavigationItem(
                getString(R.string.deposit_detailBreadcrumbId),
                R.id.breadcrumb_depositHistoryDetails,
                ButtonStyles.DEPOSIT.getIcon().getResId(),
                DepositDetailFragment.class,
                NavigationMode.DEFAULT,
                null,
                null,
                params
        ));
    }

    @Subscribe
    public void OnSearchDepositsEvent(DatedDepositListErrorInfo error) {
        // Bus event handler; the error details are passed straight to the presenter.
        presenter4.handleOnSearchDepositsEvent(error);
    }

    @Override
    public void showData(Map<String, Object> data) {
        // A presenter is created only once per fragment; later calls just restore the given state
        // into it.
        if (presenter4 == null) {
            presenter4 = new DepositPresenter(this);
        }
        presenter4.restoreFromState(data);
    }

    @Override
    public void showDepositType(FilterType filterType) {
        depositAdapter.setFilterType(filterType);
    }

    @Override
    public void showEmptyState() {
        // Clearing rows and resetting paging together lets the next load start again from the
        // first page.
        depositAdapter.clearDeposits();
        depositAdapter.resetPaging();
    }

    @Override
    public void showDeposit(ConfigEntry tech, boolean top) {
        // Alert path: the loading dialog is closed, a popup is built from the ConfigEntry, and the
        // filter becomes usable again just as after a successful load.
        LoadingDialog dialog = ServiceLocator.getService(LoadingDialog.class);
        dialog.hide(this.getActivity(), null);
        new PopupPresenter().showFromJson(getActivity(), new AlertRequestBuilder().build(getActivity(), tech, top));
        filterView.setEnabled(true);
    }

    /***************************************** Data Preparation ***************************************************/

    /**
     * This method iterates through a list and sets the OnClickListener for each list item
     * @param lstDeposits ListView whose items will have the OnClickListener attached
     */
    public final void attachItemClickListeners(ListView lstDeposits) {
        // Each position gets its own listener, with the index copied into a final local so the
        // anonymous class can capture it; the click is routed through handleItemClick like a
        // normal list item click.
        for (int i = 0; i < lstDeposits.getCount(); i++) {
            View e = lstDeposits.getAdapter().getView(i, null, null);
            e.setClickable(true);
            final int index = i;
            e.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackViewPress(v);
                    try {
                        DepositHistoryFragment.this.handleItemClick(v, index);
                    } finally {
                        ClickTracker.trackNavigation();
                    }
                }
            });
        }
    }

    /**
     * Switch between the list view and the empty state
     * @param visible Whether the list is visible
     */
    public final void setListVisible(Boolean visible) {
        // The Boolean is unboxed here, so a null argument would throw.
        if (visible) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
