/*
 * Shows a read-only list of accounts for the user to pick one, and hands the picked account back
 * to a shared AccountAware model. The caller's settings arrive through showData, which must run
 * before onFinishTransition and loadAccounts because both read the fields it fills. onCreateView
 * inflates the layout and sets up the list, title bar and cancel focus. After the transition, the
 * list is either filled from the accounts that were passed in or fetched through presenter6, whose
 * replies come back through the Otto-subscribed onGetAccountsEvent. deliver stores the choice and
 * closes the screen, or shows an alert if the model rejects it.
 */
package app.accounts;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fnbpa.biz.R;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;
import app.banking2.InfiniteScrollAdapter;
import app.banking2.PopupPresenter;
import app.listing.ReadOnlyListAdapter;
import app.di.ServiceLocator;
import app.strings.AlertRequestBuilder;
import app.request.LoginRequestFactory;
import app.http3.ClickTracker;
import app.ui2.AccessibilityHelper;
import app.lifecycle.TextHelper;
import codec.StringCodec;
import api.accounts.Account;
import account.AccountAware;
import app.errors.AccountException;
import app.lifecycle.ViewUtils;

import java.util.List;
import java.util.Map;

import nz.co.lorvario.phone.views.FullPageTitleView;

import org.json.JSONObject;

public class DepositAccountScreen extends AccountsFragment {
    public FullPageTitleView titleView;
    public View rootView2;
    public String requestTag;
    public String customerId;
    public List<Account> accounts;

    public AccountAware accountState;
    public boolean showAll;
    /**
     * When true, the accounts passed in are shown directly and no request is sent.
     */
    public boolean reloadRequired;

    /**
     * A missing flag key leaves its flag false, while other missing keys leave their fields null.
     * A value of the wrong type throws ClassCastException.
     */
    @Override
    public void showData(Map<String, Object> args) {
        int seed = TextHelper.seed();
        accountState = (AccountAware)args.get("AccountSelectorModelParamName");
        seed = TextHelper.seed();
        requestTag = (String)args.get("AccountSelectorRequestTagParamName");
        seed = TextHelper.seed();
        customerId = (String)args.get("AccountSelectorCustomerIdParamName");
        seed = TextHelper.seed();
        accounts = (List<Account>)args.get("AccountSelectorAccountsParamName");
        seed = TextHelper.seed();
        // The null check comes first so that a missing key does not fail when the value is unboxed
        // into the boolean.
        if (args.get("AccountSelectorHasMoreParamName") != null) {
            seed = TextHelper.seed();
            showAll = (Boolean)args.get("AccountSelectorHasMoreParamName");
        } else {
            showAll = false;
        }

        seed = TextHelper.seed();
        boolean reload = false;
        if (args.get("AccountSelectorReloadParamName") != null) {
            seed = TextHelper.seed();
            reload = (Boolean)args.get("AccountSelectorReloadParamName");
        }
        reloadRequired = reload;
    }

    /**
     * Closes the screen as a side effect and always reports false.
     */
    @Override
    public boolean isActive() {
        ViewUtils.close();
        return false;
    }

    /**
     * Must run before setupCancelButton, which reads titleView.
     */
    public final void setupTitleBar(View root) {
        titleView = (FullPageTitleView) root.findViewById(R.id.account_selector_title);
        Resources r = getResources();
        titleView.showWithCancel(r.getString(R.string.accounts_balancesTitle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackViewPress(v);
                // The finally block records the navigation even if close throws.
                try {
                    ViewUtils.close();
                } finally {
                    ClickTracker.trackNavigation();
                }
            }
        });
    }

    /**
     * The adapter starts with no further pages. onFinishTransition may turn more pages on later
     * from showAll.
     */
    public final void setupAccountList(View root) {
        adapter = new ReadOnlyListAdapter(getActivity(), (ListView) root.findViewById(R.id.lstAccounts));
        adapter.setReadOnly(true);
        adapter.setListener(this);
        adapter.setHasMore(false);
        adapter.setSelectionEnabled(true);
        adapter.setReadOnly(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.account_selector_layout, container, false);

        setupAccountList(rootView2);
        // The title bar comes before the cancel button setup because that step searches inside
        // titleView.
        setupTitleBar(rootView2);

        setupCancelButton();

        return rootView2;
    }

    public void setupCancelButton() {
        FullPageTitleView  btnTitle = titleView;
        int viewBtnCancel = R.id.btnCancel;
        // Only the title view is searched. If no btnCancel exists, no accessibility focus is sent;
        // otherwise focus moves there after a 1000 ms delay.
        final View t = btnTitle.findViewById(viewBtnCancel);
        if(t != null) {
            AccessibilityHelper.sendFocusEventDelayed(t, 1000);
        }
    }

    @Override
    @Subscribe
    public void onGetAccountsEvent(LoginRequestFactory event) {
        // Passing requestTag lets the presenter tie this response to the request made in
        // loadAccounts.
        presenter6.onResponse(event, requestTag);
    }

    @Override
    public void onFinishTransition() {
        setupList(rootView2);

        // For example, with reloadRequired true and showAll true, the passed accounts are added
        // and the adapter still offers more pages, with no first request made.
        if (reloadRequired) {
            presenter6.setFirstCall(false);
            InfiniteScrollAdapter adapter = getAdapter();
            adapter.setHasMore(showAll);
            adapter = getAdapter();
            adapter.addItems(accounts);
        } else {
            loadAccounts();
        }
    }

    @Override
    public void loadAccounts() {
        // Uses the tag and customer id from showData together with the current session id.
        presenter6.launch(requestTag, customerId, session.getSessionId());
    }

    @Override
    public void deliver(Account acc) {
        try {
            accountState.setAccount(acc);
            ViewUtils.close();
        } catch (AccountException e) {
            AlertRequestBuilder builder = new AlertRequestBuilder();
            FragmentActivity activity = getActivity();
            String title = "Invalid Account";
            String message = "The From and To accounts must be different.";
            int seed = TextHelper.seed();
            String button = TextHelper.decode(seed * 2 % seed == 0 ? "" : TextHelper.decode("", 111), 6);
            JSONObject json = builder.build(activity, title, message, button);
            ServiceLocator.getService(PopupPresenter.class).showFromJson(getActivity(), json);
        }
    }

}
