package app.banking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import app.billing.AccountBundle;
import app.billing.BillPresenter;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import app.http3.ClickTracker;
import app.model.Bill;
import app.model.BillSummary;
import app.model.BillersResponse;
import app.model.BillsResponse;
import app.model.NamedTyped;
import app.model.TypedItem;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import app.payment.ui.BillListAdapter;
import app.payment.ui.SectionedListAdapter;
import app.ui.LoadingDialog;
import app.ui2.ButtonStyles;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.VerticalIndexBarView;
import providers.FifthProvider;
import providers.FourthProvider;

/**
 * Pay: the billers A-Z and the unpaid bills, each with a search box
 */
public class BillPaymentFragment extends FullPageFragment
        implements BillPresenter.BillResultCallback, AdapterView.OnItemClickListener {

    /** Keys of the next screens' data. */
    public static final String KEY_BILLER = "biller";
    public static final String KEY_BILL = "bill";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_BILLS = "bills";

    public final BillPresenter presenter2 = ServiceLocator.getService(BillPresenter.class);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<NamedTyped> billers = new ArrayList<>();
    public List<TypedItem> unpaidBills = new ArrayList<>();
    public SectionedListAdapter billerAdapter;
    public BillListAdapter billAdapter;
    public ListView billerList;
    public ListView billList;
    public VerticalIndexBarView indexBar;
    public EditText billerSearch;
    public EditText billSearch;
    public View resultsView;
    public View loadingView;
    public TextView messageView;
    public Timer timer;
    public boolean loading;

    public static BillPresenter getPresenter(BillPaymentFragment fragment) {
        return fragment.presenter2;
    }

    public static List<NamedTyped> getBillers(BillPaymentFragment fragment) {
        return fragment.billers;
    }

    public static List<TypedItem> getUnpaidBills(BillPaymentFragment fragment) {
        return fragment.unpaidBills;
    }

    public static Handler getHandler(BillPaymentFragment fragment) {
        return fragment.handler;
    }

    public static SectionedListAdapter getBillerSearchMode(BillPaymentFragment fragment) {
        return fragment.billerAdapter;
    }

    public static BillListAdapter getUnpaidSearchMode(BillPaymentFragment fragment) {
        return fragment.billAdapter;
    }

    public static Timer getTimer(BillPaymentFragment fragment) {
        return fragment.timer;
    }

    public static void setTimer(BillPaymentFragment fragment, Timer timer) {
        fragment.timer = timer;
    }

    public static void showLoading(BillPaymentFragment fragment) {
        fragment.messageView.setVisibility(View.GONE);
    }

    public static void hideLoading(BillPaymentFragment fragment) {
        fragment.loadingView.setVisibility(View.GONE);
    }

    public static View getResultsView(BillPaymentFragment fragment) {
        return fragment.resultsView;
    }

    public static void hideResults(BillPaymentFragment fragment) {
        fragment.resultsView.setVisibility(View.INVISIBLE);
        fragment.messageView.setVisibility(View.VISIBLE);
    }

    public static TextView getMessageView(BillPaymentFragment fragment) {
        return fragment.messageView;
    }

    public static View getLoadingView(BillPaymentFragment fragment) {
        return fragment.loadingView;
    }

    public static boolean shouldShowLoadingBar(BillPaymentFragment fragment) {
        return !fragment.loading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_pay, container, false);
        ((TextView) view.findViewById(R.id.paymentsPayTitle)).setText(getString(R.string.payments_payTitle));
        resultsView = view.findViewById(R.id.paymentsPayResults);
        loadingView = view.findViewById(R.id.paymentsPayLoading);
        messageView = view.findViewById(R.id.paymentsPayMessage);

        billerList = view.findViewById(R.id.payments_billers_listview_id);
        billerAdapter = new SectionedListAdapter(getActivity(), billerList, presenter2.getAlphabetLabels());
        billerAdapter.setHasMore(false);
        billerAdapter.setCacheEnabled(false);
        billerList.setAdapter(billerAdapter);
        billerList.setOnItemClickListener(this);
        indexBar = view.findViewById(R.id.paymentsPayIndexBar);
        indexBar.setSections(presenter2.getAlphabetLabels());
        indexBar.setRootView(view);

        billList = view.findViewById(R.id.listUnpaidBills);
        billAdapter = new BillListAdapter(getActivity(), billList);
        billAdapter.setHasMore(false);
        billAdapter.setCacheEnabled(false);
        billList.setAdapter(billAdapter);
        billList.setOnItemClickListener(this);

        billerSearch = view.findViewById(R.id.paymentsPayBillerSearch);
        billerSearch.addTextChangedListener(new BillerWatcher(this));
        billSearch = view.findViewById(R.id.paymentsPayBillSearch);
        billSearch.addTextChangedListener(new UnpaidBillWatcher(this));
        return view;
    }

    @Override
    public void onFinishTransition() {
        loading = true;
        ServiceLocator.getService(LoadingDialog.class).show(getActivity(), getString(R.string.payments_payLoadingMessage));
        presenter2.withLoadedBills(this);
    }

    @Subscribe
    public void onGetBillersWithBillsEvent(FourthProvider event) {
        BillersResponse response = event.getData();
        if (!event.isSuccessful() || response == null || response.billers == null) {
            showError();
            return;
        }
        presenter2.loadBillersAsync(response.billers, this);
    }

    @Subscribe
    public void onGetBillsEvent(FifthProvider event) {
        BillsResponse response = event.getData();
        if (!event.isSuccessful() || response == null) {
            showError();
            return;
        }
        presenter2.loadBillsAsync(response.bills, this);
    }

    public final void showError() {
        ServiceLocator.getService(LoadingDialog.class).hide(getActivity());
        loading = false;
        hideResults(this);
        messageView.setText(getString(R.string.payments_payLabelPaymentsAsyncError));
    }

    @Override
    public void onBillResult(AccountBundle bundle) {
        ServiceLocator.getService(LoadingDialog.class).hide(getActivity());
        loading = false;
        billers = bundle.getAccounts();
        unpaidBills = bundle.getTypes() == null ? new ArrayList<TypedItem>() : bundle.getTypes();
        billerAdapter.setSectionIndex(presenter2.buildLetterIndex(billers));
        billerAdapter.clearItems();
        billerAdapter.addItems(billers);
        billAdapter.clearItems();
        billAdapter.addItems(unpaidBills);
        if (billers.isEmpty()) {
            hideResults(this);
            messageView.setText(getString(R.string.payments_payLabelNoBillersError));
        } else {
            resultsView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        try {
            Object item = parent.getItemAtPosition(position);
            HashMap<String, Object> state = new HashMap<>();
            if (item instanceof BillSummary) {
                state.put(KEY_BILLER, item);
                navigate(getString(R.string.payments_payTitle), BillPaymentFragment2.class, state);
            } else if (item instanceof Bill) {
                Bill bill = (Bill) item;
                BillSummary biller = presenter2.getBillers().get(bill.getBillerId());
                List<Bill> bills = new ArrayList<>();
                bills.add(bill);
                state.put(KEY_TITLE, biller == null ? "" : biller.getName());
                state.put(KEY_SUBTITLE, biller == null ? "" : biller.getAccountNumber());
                state.put(KEY_BILLS, bills);
                navigate(getString(R.string.payments_payTitle), UnpaidBillsFragment.class, state);
            }
        } finally {
            ClickTracker.trackResume();
        }
    }

    public final void navigate(String title, Class<?> target, HashMap<String, Object> state) {
        ConfigHolder.getInstance().navigate(new NavigationItem(title, R.id.breadcrumb_paymentsDetails,
                ButtonStyles.ARROW.getIcon().build(), target, NavigationMode.PUSH, null, null, state));
    }
}
