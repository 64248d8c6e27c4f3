package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fnbpa.biz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import api.accounts.Account;
import app.accounts.AccountsFragment;
import app.action.BaseAction;
import app.banking.BillPaymentFragment;
import app.banking.BillPaymentFragment2;
import app.banking.PaymentHistoryDetailFragment;
import app.banking.PaymentHistoryFragment;
import app.banking.PaymentsFragment;
import app.banking.UnpaidBillsFragment;
import app.model.Bill;
import app.accounts.TransactionsFragment;
import app.banking2.BankingFragment;
import app.di.ServiceLocator;
import app.network.ApiClient2;
import app.start.Screens;
import bank.BankServer;
import navigation.ConfigHolder;
import ui.fragment.AnimatedTextFragment;

/**
 * The accounts and bill-pay screens as the app reaches them: the app starts, the user is signed in (token and scopes
 * from the bank stand-in), the home grid shows, and each screen is opened by its tile or row.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillPayScreensTest {
    BankServer bank;
    FragmentActivity activity;

    @Before
    public void signIn() throws Exception {
        ApiClient2.nullCallback.handlersByType.clear();
        activity = (FragmentActivity) Screens.signedIn();     // the sign-in screen, the terms, the home grid
        bank = Screens.bank;
    }

    @After
    public void stop() {
        ConfigHolder.getInstance().breadCrumbs = null;      // the next test's activity sets up its own
        bank.stop();
    }

    /** Runs the main looper 100 ms on: the screens' enter animations end and load their data. */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Runs the main looper until a screen of the type shows (the server answers on its own thread). */
    <T> T await(Class<T> type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            step();
            T found = find(activity.getSupportFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        fail("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments() + "; server saw " + bank.log);
        return null;
    }

    /**
     * A screen reached through the breadcrumbs: it shows, and its enter transition ends (breadcrumb navigation commits
     * with FragmentAnimation.FADE, which has no animation under Robolectric to end it).
     */
    <T extends AnimatedTextFragment> T open(Class<T> type) throws InterruptedException {
        T screen = await(type);
        AnimatedTextFragment.finishTransitionFor(screen);
        step();
        return screen;
    }

    /** Runs the main looper until the list holds at least n rows. */
    ListView rows(View root, int id, int n) throws InterruptedException {
        ListView list = root.findViewById(id);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            step();
            if (list.getAdapter() != null && list.getAdapter().getCount() >= n) {
                return list;
            }
        }
        fail("fewer than " + n + " rows; server saw " + bank.log);
        return null;
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** Opens the home grid's tile for the screen. */
    void tile(Class<?> target) throws InterruptedException {
        AdapterView<?> grid = await(BankingFragment.class).getView().findViewById(R.id.gvHome);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((BaseAction) grid.getAdapter().getItem(i)).targetClass == target) {
                click(grid, i);
                return;
            }
        }
        fail("no tile for " + target.getSimpleName());
    }

    /** Runs the main looper until the view is enabled and clicks it. */
    void press(View button) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !button.isEnabled() || !button.isShown(); Thread.sleep(10)) {
            step();
            if (System.currentTimeMillis() > end) {
                fail("not enabled: " + button + "; server saw " + bank.log);
            }
        }
        button.performClick();
        step();
    }

    void awaitCall(String call) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !bank.log.contains(call); Thread.sleep(10)) {
            step();
            if (System.currentTimeMillis() > end) {
                fail("no " + call + "; server saw " + bank.log);
            }
        }
        step();
    }

    /** B1-B4: Payments, Pay: the billers and the unpaid bills; a bill's amount due is paid from the first account. */
    @Test
    public void anUnpaidBillFromThePayListIsPaidInFull() throws Exception {
        tile(PaymentsFragment.class);
        click(open(PaymentsFragment.class).getView().findViewById(R.id.gvPayments), 0);
        BillPaymentFragment pay = open(BillPaymentFragment.class);
        rows(pay.getView(), R.id.payments_billers_listview_id, 8);      // A, C, M, # and four billers
        ListView bills = rows(pay.getView(), R.id.listUnpaidBills, 2);
        int row = 0;
        while (!(bills.getAdapter().getItem(row) instanceof Bill)) {
            row++;
        }
        Bill bill = (Bill) bills.getAdapter().getItem(row);
        click(bills, row);

        ListView options = rows(open(UnpaidBillsFragment.class).getView(), R.id.listUnpaidBills, 1);
        View option = options.getAdapter().getView(options.getAdapter().getCount() - 1, null, options);
        option.findViewById(R.id.payDueAmountBtn).performClick();       // the row's "pay amount due" button
        BillPaymentFragment2 form = open(BillPaymentFragment2.class);
        press(form.getView().findViewById(R.id.footview).findViewById(R.id.btnPrimary));
        press(BillPaymentFragment2.accessDialog(form).footerView.findViewById(R.id.modal_btnPrimary));   // Confirm
        awaitCall("POST /v1/billpay/SubmitBillPayment");
        for (long end = System.currentTimeMillis() + 30000; activity.findViewById(R.id.StatusText) == null; Thread.sleep(10)) {
            step();
            if (System.currentTimeMillis() > end) {
                StringBuilder texts = new StringBuilder();
                app.start.AppStartTest.printTexts(activity.getWindow().getDecorView(), texts);
                fail("no result; screen " + texts);
            }
        }
        assertEquals(activity.getString(R.string.payments_resultLabelSuccess),
                ((android.widget.TextView) activity.findViewById(R.id.StatusText)).getText().toString());
        assertTrue(bank.log.toString(), bank.log.contains("POST /v1/billpay/GetHolidays"));
        assertNotNull(bill.getId());
    }

    /** B8, B9: History lists the payments by date; a row opens its detail, loaded from the server. */
    @Test
    public void aPaymentInTheHistoryOpensItsDetailAndIsDeleted() throws Exception {
        anUnpaidBillFromThePayListIsPaidInFull();
        ((nz.co.lorvario.phone.activities.MobilitiActivity) activity).goHome();
        tile(PaymentsFragment.class);
        click(open(PaymentsFragment.class).getView().findViewById(R.id.gvPayments), 1);
        ListView history = rows(open(PaymentHistoryFragment.class).getView(), R.id.lstPayments, 2);
        assertTrue(bank.log.contains("POST /v1/billpay/GetBillPayments"));
        click(history, 1);                                               // under its date row
        PaymentHistoryDetailFragment detail = open(PaymentHistoryDetailFragment.class);
        awaitCall("POST /v1/billpay/GetBillPayment");
        assertNotNull(detail.selectedItem);

        // B9: a pending payment can be deleted: Delete, then Delete in the confirmation
        assertTrue(Screens.await(() -> detail.editable));
        detail.footerView.findViewById(R.id.btnSecondary).performClick();
        step();
        activity.findViewById(R.id.popupview).findViewById(R.id.btnPrimary).performClick();
        awaitCall("POST /v1/billpay/DeleteBillPayment/" + detail.payment.getId());
    }

    /** A1, A2: the Accounts tile lists the accounts with balances; a row opens its transactions. */
    @Test
    public void theAccountsTileListsTheAccountsAndARowOpensItsTransactions() throws Exception {
        BankingFragment home = await(BankingFragment.class);
        click(home.getView().findViewById(R.id.gvHome), 0);
        AccountsFragment accounts = open(AccountsFragment.class);
        ListView list = rows(accounts.getView(), R.id.lstAccounts, 3);
        assertTrue(bank.log.contains("POST /v1/accounts/AccountQuery"));
        assertEquals("1001", ((Account) list.getAdapter().getItem(0)).getId());

        click(list, 0);
        TransactionsFragment transactions = open(TransactionsFragment.class);
        ListView lines = rows(transactions.getView(), R.id.lstTransactions, 2);
        assertTrue(bank.log.contains("POST /v1/accounts/TransactionQuery"));
        assertNotNull(lines.getAdapter().getItem(1));
    }
}
