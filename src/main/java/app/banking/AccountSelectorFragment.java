/*
 * Shows a full-page list of accounts and hands the account the user taps to a presenter. showData
 * must run first, because it stores the presenter and the account list from the data map.
 * onCreateView inflates the layout, keeps it in rootView and sets up the title bar, and
 * onFinishTransition later binds the adapter to the list. A tap passes the account to the
 * presenter's setAccount and closes the page; if that throws AccountException, an alert is built
 * and shown through the popup presenter instead, and the page stays open.
 */
package app.banking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.strings.AlertRequestBuilder;
import app.lifecycle.TextHelper;
import app.payment.ui.AccountListAdapter;
import api.accounts.Account;
import app.cheque.HolidayPresenter;
import app.di.ServiceLocator;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.views.FullPageTitleView;
import app.lifecycle.ViewUtils;
import app.http3.ClickTracker;
import app.banking2.PopupPresenter;
import app.errors.AccountException;
import app.text.TextTransformer;

/**
 * The fragment is its own item-click listener, so setupAccountList registers it on the ListView.
 */
public class AccountSelectorFragment extends FullPageFragment implements AdapterView.OnItemClickListener {
    /**
     * Set only by showData when the map value is a List; otherwise it keeps its previous value,
     * null at first, and is passed to the adapter as it is.
     */
    public List<Account> accounts;
    /**
     * Built once, on the first setupAccountList call, and reused afterwards, so it keeps the list
     * it was given then.
     */
    public AccountListAdapter accountAdapter;
    /**
     * Receives the chosen account in onItemClick, so showData must have stored it before any row
     * can be tapped.
     */
    public HolidayPresenter controller;
    /**
     * Saved in onCreateView and read again in onFinishTransition, so the view must be created
     * before the transition finishes.
     */
    public View rootView;

    public final void setupAccountList(View view) {
        ListView accountList = (ListView) view.findViewById(R.id.lstAccounts);
        // Only the first call creates the adapter; later calls rebind the same instance.
        if (accountAdapter == null) {
            accountAdapter = new AccountListAdapter(getActivity(), accounts);
        }
        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(this);
    }

    public final void setupTitleBar(View view) {
        ((FullPageTitleView) view.findViewById(R.id.account_selector_title))
                .showWithCancel(getResources().getString(R.string.accounts_balancesTitle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press is tracked before the page closes; trackNavigation then runs once,
                // either after a normal close (parseInt of "0" is 0) or in the catch before the
                // error is rethrown.
                ClickTracker.trackViewPress(v);
                try {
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

    @Override
    public void onFinishTransition() {
        // The list is bound only once the page transition has finished, using the view kept from
        // onCreateView.
        setupAccountList(rootView);
    }

    @Override
    public boolean isActive() {
        // Each call closes the page and reports the fragment as not active.
        ViewUtils.closePage();
        return false;
    }

    @Override
    public void showData(Map<String, Object> data) {
        int seed = TextHelper.seed();
        // A missing key yields null; a value of another type makes the cast throw
        // ClassCastException.
        controller = (HolidayPresenter) data.get("AccountSelectorModelParamName");
        int seed1 = TextHelper.seed();
        // The instanceof check leaves accounts untouched when the value is missing or is not a
        // List.
        if (data.get("AccountSelectorAccountsParamName") instanceof List) {
            int seed2 = TextHelper.seed();
            accounts = (List) data.get("AccountSelectorAccountsParamName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_selector_layout, parent, false);
        AccountSelectorFragment fragment;
        // parseInt of "0" is 0, so the else branch always runs: rootView is set and fragment is
        // this, which keeps the dereference below from seeing null.
        if (Integer.parseInt("0") != 0) {
            fragment = null;
        } else {
            rootView = view;
            fragment = this;
        }
        setupTitleBar(fragment.rootView);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // trackViewChange runs first, and the outer try/catch makes trackResume run on every exit,
        // including thrown errors.
        ClickTracker.trackViewChange(view, position);
        Class<PopupPresenter> presenterClass = null;
        try {
            int buttonSeed = 1;
            try {
                HolidayPresenter controller = this.controller;
                AccountListAdapter adapter;
                // Always takes the else branch, so adapter is accountAdapter and position is left
                // as tapped.
                if (Integer.parseInt("0") != 0) {
                    adapter = null;
                    position = 1;
                } else {
                    adapter = accountAdapter;
                }
                // The tapped position is used directly as the adapter index; the page closes only
                // if setAccount returns without throwing.
                controller.setAccount((Account) adapter.getItem(position));
                ViewUtils.closePage();
            } catch (AccountException e) {
                AlertRequestBuilder alertDialogBuilder = new AlertRequestBuilder();
                int step;
                int base;
                FragmentActivity activity;
                if (Integer.parseInt("0") != 0) {
                    step = 10;
                    base = 0;
                    activity = null;
                } else {
                    activity = getActivity();
                    step = 8;
                    base = 41;
                }
                int titleKey;
                int titleSeed;
                // With step 8 and base 41 this branch runs, so titleKey is 41 * 23 = 943.
                if (step != 0) {
                    titleKey = base * 23;
                    titleSeed = TextTransformer.seed();
                } else {
                    titleSeed = 1;
                    titleKey = 1;
                }
                // The second argument is empty unless titleSeed * 3 % titleSeed is nonzero, which
                // for a nonzero seed can only happen when the product overflows int; a zero seed
                // throws ArithmeticException.
                String alertTitle = TextTransformer.transformText(titleKey,
                        titleSeed * 3 % titleSeed != 0 ? TextTransformer.transformText(9, "") : "");
                int parseInt = Integer.parseInt("0");
                int step2 = 6;
                int messageKey;
                // parseInt is 0, so messageKey becomes 6 and step2 becomes 4, and the seed branch
                // below runs with factor 3.
                if (parseInt != 0) {
                    messageKey = 1;
                } else {
                    step2 = 4;
                    messageKey = 6;
                }
                int messageSeed;
                int factor;
                int divisor;
                if (step2 != 0) {
                    messageSeed = TextTransformer.seed();
                    factor = 3;
                    divisor = messageSeed;
                } else {
                    messageSeed = 1;
                    divisor = 1;
                    factor = 1;
                }
                String alertMessage = TextTransformer.transformText(messageKey,
                        messageSeed * factor % divisor != 0 ? TextTransformer.transformText(114, "")
                        : "");
                int parseInt1 = Integer.parseInt("0");
                int buttonFactor = 5;
                int buttonKey;
                int step3;
                // parseInt1 is 0, so buttonKey is 2 and step3 is 14; the seed then becomes both
                // buttonSeed and the divisor, with buttonFactor 5.
                if (parseInt1 != 0) {
                    buttonKey = 1;
                    step3 = 5;
                } else {
                    buttonKey = 2;
                    step3 = 14;
                }
                int buttonDivisor;
                if (step3 != 0) {
                    buttonSeed = TextTransformer.seed();
                    buttonDivisor = buttonSeed;
                } else {
                    buttonFactor = 1;
                    buttonDivisor = 1;
                }
                String alertButton = TextTransformer.transformText(buttonKey,
                        buttonSeed * buttonFactor % buttonDivisor != 0 ? TextHelper.decode("", 49)
                        : "");
                JSONObject alert;
                if (Integer.parseInt("0") != 0) {
                    alert = null;
                } else {
                    // presenterClass is assigned only on this path, which always runs, so the
                    // service lookup below gets PopupPresenter.class.
                    alert = alertDialogBuilder.build(activity, alertTitle, alertMessage, alertButton);
                    presenterClass = PopupPresenter.class;
                }
                // The popup is shown for the current activity, using the alert JSON built above.
                ServiceLocator.getService(presenterClass).showFromJson(getActivity(), alert);
            }
            ClickTracker.trackResume();
            return;
        } catch (Throwable th) {
            ClickTracker.trackResume();
            throw th;
        }
    }
}
