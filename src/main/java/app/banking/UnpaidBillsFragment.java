/*
 * Shows a full-page list of unpaid bills and builds its rows in the background. showData stores
 * the title, the subtitle and, when present, the bill list. onCreateView sets up a title bar with
 * Cancel and wires a PaymentOptionsAdapter to the ListView, with this fragment as its load-more
 * listener. onFinishTransition calls onLoadMore, which sorts the bills and turns them into list
 * items off the main thread through BillPresenter, then appends the items to the adapter.
 */
package app.banking;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fnbpa.biz.R;

import java.util.List;
import java.util.Map;

import app.lifecycle.TextHelper;
import app.payment.ui.PaymentOptionsAdapter;
import app.billing.BillPresenter;
import app.di.ServiceLocator;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FullPageTitleView;
import app.model.Bill;
import app.model.TypedItem;
import app.lifecycle.ViewUtils;
import app.http3.ClickTracker;
import app.banking2.InfiniteScrollAdapter;
import app.text.TextTransformer;

public class UnpaidBillsFragment extends FullPageFragment implements InfiniteScrollAdapter.LoadMoreListener {
    public String subtitleText;
    public PaymentOptionsAdapter adapter;
    public List<Bill> bills;
    public String titleText;
    public ListView billList;
    /**
     * Looked up once when the fragment is constructed; the background task reads it through
     * getModel.
     */
    public final BillPresenter model = ServiceLocator.getService(BillPresenter.class);

    /**
     * Static accessors give the anonymous AsyncTask access to the model and the adapter.
     */
    public static BillPresenter getModel(UnpaidBillsFragment payFragment) {
        return payFragment.model;
    }

    public static PaymentOptionsAdapter getAdapter(UnpaidBillsFragment payFragment) {
        return payFragment.adapter;
    }

    public final void setupList(View view) {
        View listView = view.findViewById(R.id.listUnpaidBills);
        String str = "0";
        // parseInt of "0" is 0, so, traced through, each branch below runs the working step: it
        // stores billList, creates and stores the adapter, registers this fragment as the
        // listener, turns off caching and clears hasMore.
        int parseInt = Integer.parseInt("0");
        String str2 = "0";
        String str1;
        int n;
        if (parseInt != 0) {
            str1 = "0";
            n = 15;
        } else {
            billList = (ListView) listView;
            n = 8;
            str1 = "0";
        }
        UnpaidBillsFragment fragment = null;
        PaymentOptionsAdapter paymentOptionsAdapter;
        if (n != 0) {
            paymentOptionsAdapter = new PaymentOptionsAdapter(getActivity(), billList);
            str1 = "0";
            n = 0;
        } else {
            n += 4;
            paymentOptionsAdapter = null;
        }
        if (Integer.parseInt(str1) != 0) {
            n += 10;
            paymentOptionsAdapter = null;
        } else {
            adapter = paymentOptionsAdapter;
            n += 15;
            str1 = "0";
        }
        UnpaidBillsFragment pThis;
        int n2;
        if (n != 0) {
            paymentOptionsAdapter.setListener(this);
            pThis = this;
            str1 = "0";
            n2 = 0;
        } else {
            n2 = n + 15;
            pThis = null;
        }
        InfiniteScrollAdapter scrollAdapter;
        Boolean cacheEnabled;
        if (Integer.parseInt(str1) != 0) {
            n2 += 10;
            scrollAdapter = null;
            str2 = str1;
            cacheEnabled = null;
        } else {
            scrollAdapter = pThis.adapter;
            // Caching is turned off by passing Boolean.FALSE to setCacheEnabled.
            cacheEnabled = Boolean.FALSE;
            n2 += 15;
        }
        if (n2 != 0) {
            scrollAdapter.setCacheEnabled(cacheEnabled);
            scrollAdapter = adapter;
        } else {
            str = str2;
        }
        if (Integer.parseInt(str) == 0) {
            // The adapter is told there are no further pages; loading is started by
            // onFinishTransition.
            scrollAdapter.setHasMore(false);
            fragment = this;
        }
        // The adapter is bound only after its listener, caching and hasMore have been set.
        fragment.billList.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // doInBackground runs off the main thread, and onPostExecute appends the finished items to
        // the adapter on the main thread.
        AsyncTask<List<Bill>, Void, List<TypedItem>> task = new AsyncTask<List<Bill>, Void, List<TypedItem>>() {
            public List<TypedItem> result;

            @Override
            public void onPostExecute(List<TypedItem> items) {
                UnpaidBillsFragment.getAdapter(UnpaidBillsFragment.this).addItems(items);
            }

            @Override
            public List<TypedItem> doInBackground(List<Bill>... params) {
                UnpaidBillsFragment fragment = UnpaidBillsFragment.this;
                if (Integer.parseInt("0") == 0) {
                    // sortBills is called on the passed list before the same list is handed to
                    // buildBillListItems.
                    UnpaidBillsFragment.getModel(fragment).sortBills(params[0]);
                }
                UnpaidBillsFragment fragment2 = UnpaidBillsFragment.this;
                List<TypedItem> items;
                if (Integer.parseInt("0") != 0) {
                    items = null;
                } else {
                    items = UnpaidBillsFragment.getModel(fragment2).buildBillListItems(params[0], true);
                }
                // The built items are also kept in the result field of the task.
                result = items;
                return items;
            }
        };
        int parseInt = Integer.parseInt("0");
        // parseInt is 0, so args is a one-element array, index drops to 0 and the slot receives
        // the bills field, null if showData never stored any.
        int index = 1;
        List<Bill> list = null;
        int n2;
        List[] listArr;
        List[] args;
        if (parseInt != 0) {
            n2 = 6;
            listArr = null;
            args = null;
        } else {
            args = new List[1];
            n2 = 8;
            listArr = args;
        }
        if (n2 != 0) {
            list = bills;
            index = 0;
        }
        listArr[index] = list;
        // The array is passed as the task's varargs, so doInBackground sees bills as params[0].
        task.execute(args);
    }

    @Override
    public void onFinishTransition() {
        // Loading starts once the page transition has finished.
        onLoadMore();
    }

    @Override
    public boolean isActive() {
        ViewUtils.closePage();
        return false;
    }

    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);
        int seed = TextHelper.seed();
        // The title and subtitle use the key constants from BillPaymentFragment; a missing key
        // stores null.
        titleText = (String) data.get(BillPaymentFragment.KEY_TITLE);
        int seed1 = TextHelper.seed();
        subtitleText = (String) data.get(BillPaymentFragment.KEY_SUBTITLE);
        int seed2 = TextHelper.seed();
        // shown again under the payment form's arguments (Back, the result's buttons): its bills stay
        if (data.get(BillPaymentFragment.KEY_BILLS) != null)
            bills = (List) data.get(BillPaymentFragment.KEY_BILLS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.payment_option, parent, false);
        // Always takes the else branch, so the title bar is set up before the list.
        if (Integer.parseInt("0") != 0) {
            v = null;
        } else {
            // Uses titleText and subtitleText, so showData must have stored them before the view
            // is created.
            setupTitleBar(v);
        }
        setupList(v);
        return v;
    }

    public final void setupTitleBar(View view) {
        ((FullPageTitleView) view.findViewById(R.id.payment_option_title))
                .setupTitle(titleText, subtitleText, getString(R.string.shared_buttonCancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackViewPress(view);
                try {
                    // The page closes after the press is tracked; trackNavigation runs once, on
                    // the normal path or in the catch before the error is rethrown.
                    ViewUtils.closePage();
                    if (Integer.parseInt("0") == 0) {
                        ClickTracker.trackNavigation();
                    }
                    return;
                } catch (Throwable th) {
                    ClickTracker.trackNavigation();
                    throw th;
                }
            }
        });
    }
}
