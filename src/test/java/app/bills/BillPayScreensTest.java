package app.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.function.Predicate;

import app.action.BaseAction;
import app.banking.BillPaymentFragment;
import app.banking.BillPaymentFragment2;
import app.banking.PaymentsFragment;
import app.banking.UnpaidBillsFragment;
import app.banking2.BankingFragment;
import app.start.Screens;
import bank.BankServer;
import bank.BillPayRoutes;
import navigation.ConfigHolder;

/** Accounts and bill pay from the start, by taps: the app signs in through its screens and each job runs as a user does. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class BillPayScreensTest {
    BankServer bank;
    Activity activity;

    @Before
    public void start() throws Exception {
        activity = Screens.start();
        bank = Screens.bank;
    }

    /** Signs in through the sign-in screen as one of the stand-in's users and accepts the terms. */
    void signIn(String user) {
        Screens.signIn(activity, user, "Test#1234");
        screen(app.login.TermsAndConditionsFragment.class);
        Screens.acceptTerms();
    }

    @After
    public void stop() {
        ConfigHolder.getInstance().breadCrumbs = null;
        bank.stop();
    }

    /** Waits for the screen of the type and returns it. */
    <T> T screen(Class<T> type) {
        if (!Screens.await(() -> type.isInstance(Screens.current()) && Screens.current().getView() != null)) {
            fail("no " + type.getSimpleName() + " but " + Screens.current() + "; server saw " + bank.log);
        }
        return type.cast(Screens.current());
    }

    View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** The row of the list whose item matches, scrolled into sight as a finger does; waits for it to be loaded. */
    View row(AdapterView<?> list, Predicate<Object> item) {
        int[] at = {-1};
        Screens.await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (item.test(list.getAdapter().getItem(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertTrue("no such row; server saw " + bank.log, at[0] >= 0);
        list.setSelection(at[0]);
        Screens.settle();
        return list.getChildAt(at[0] - list.getFirstVisiblePosition());
    }

    /** Swipes the list up with a finger until its end shows, where a long list loads its next page. */
    void swipeToEnd(AdapterView<?> list) {
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() * 0.8f;
        float to = at[1] + list.getHeight() * 0.2f;
        for (int n = 0; n == 0 || n < 12 && list.getLastVisiblePosition() < list.getCount() - 1; n++) {
            long t = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            }
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 850, android.view.MotionEvent.ACTION_UP, x, to, 0));   // held: no fling
            Screens.settle();
        }
    }

    /** Taps the home tile that opens the screen, past the notification alerts offer shown after sign-in. */
    void tile(Class<?> target) {
        AdapterView<?> grid = screen(BankingFragment.class).getView().findViewById(R.id.gvHome);
        if (Screens.findText(activity.findViewById(R.id.popupview), activity.getString(R.string.shared_notifiIntroductionButtonCancel)) != null) {
            Screens.tapText(activity.getString(R.string.shared_notifiIntroductionButtonCancel));
        }
        Screens.tap(row(grid, a -> ((BaseAction) a).targetClass == target));
    }

    /** A day of the second week on of the month, on the weekday. */
    static boolean day(Object d, int month, int weekday) {
        java.util.Calendar c = (java.util.Calendar) d;
        return c.get(java.util.Calendar.MONTH) == month && c.get(java.util.Calendar.DAY_OF_MONTH) > 7 && c.get(java.util.Calendar.DAY_OF_WEEK) == weekday;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The form row of the payment detail showing the title. */
    View formRow(Fragment form, int titleRes) {
        return row((AdapterView<?>) view(form, R.id.defaultListView), r -> ((app.cheque.HolidayPresenter) r).getTitle().equals(activity.getString(titleRes)));
    }

    /** Signed in as testuser: Payments, Pay, and the biller Metro Telecom's payment form. */
    BillPaymentFragment2 billersForm() {
        signIn("testuser");
        tile(PaymentsFragment.class);
        Screens.tap(row((AdapterView<?>) view(screen(PaymentsFragment.class), R.id.gvPayments), a -> true));
        BillPaymentFragment pay = screen(BillPaymentFragment.class);
        Screens.tap(row((AdapterView<?>) view(pay, R.id.payments_billers_listview_id),
                b -> b instanceof app.model.BillSummary && "Metro Telecom".equals(((app.model.BillSummary) b).getName())));
        return screen(BillPaymentFragment2.class);
    }

    JsonObject lastPayment() {
        BillPayRoutes.Book book = (BillPayRoutes.Book) bank.users.get("testuser").data.get("billpay");
        return book.payments.get(book.payments.size() - 1);
    }

    /**
     * The Accounts tile lists the accounts; an account without transactions says so; a row opens its
     * transactions; a cheque's row opens its image.
     */
    @Test
    public void anAccountsTransactionOpensItsChequeImage() {
        signIn("testuser");
        tile(app.accounts.AccountsFragment.class);
        Fragment accounts = screen(app.accounts.AccountsFragment.class);
        Screens.tap(row((AdapterView<?>) view(accounts, R.id.lstAccounts), a -> "1002".equals(((api.accounts.Account) a).getId())));
        screen(app.accounts.TransactionsFragment.class);
        String notice = Screens.texts(Screens.popup(activity));
        assertTrue(notice, notice.contains("Transactions") && notice.contains("There are no transactions for this account."));
        Screens.tapText(activity.getString(android.R.string.ok));
        activity.onBackPressed();
        screen(app.accounts.AccountsFragment.class);
        Screens.tap(row((AdapterView<?>) view(accounts, R.id.lstAccounts), a -> "1001".equals(((api.accounts.Account) a).getId())));
        Fragment transactions = screen(app.accounts.TransactionsFragment.class);
        assertTrue(bank.log.contains("POST /v1/accounts/TransactionQuery"));
        Screens.tap(row((AdapterView<?>) view(transactions, R.id.lstTransactions),
                t -> t instanceof api.accounts.PaymentTransaction && ((api.accounts.PaymentTransaction) t).getHasCheque()));
        Fragment viewer = screen(nz.co.lorvario.phone.modules.shared.fragments.ChequeViewFragment.class);
        assertTrue(Screens.texts(viewer.getView()), Screens.texts(viewer.getView()).contains("Business Checking"));
        assertTrue(Screens.texts(viewer.getView()), Screens.texts(viewer.getView()).contains("-$912.40"));
    }

    /** The accounts screen's "Set up alerts" button opens the alerts set-up. */
    @Test
    public void theAccountsScreenOpensTheAlertsSetUp() {
        signIn("testuser");
        tile(app.accounts.AccountsFragment.class);
        Screens.tap(view(screen(app.accounts.AccountsFragment.class), R.id.accountSetAlertsButton));
        screen(alerts.subscription.AlertsSetupFragment.class);
    }

    /** Payments, Pay, search, an unpaid bill's options, the form with every input, confirm and result. */
    @Test
    public void anUnpaidBillIsPaidWithTheUsersOwnValues() {
        signIn("testuser");
        tile(PaymentsFragment.class);
        PaymentsFragment payments = screen(PaymentsFragment.class);
        Screens.tap(row((AdapterView<?>) view(payments, R.id.gvPayments), a -> true));
        BillPaymentFragment pay = screen(BillPaymentFragment.class);
        AdapterView<?> billers = (AdapterView<?>) view(pay, R.id.payments_billers_listview_id);
        row(billers, b -> b instanceof app.model.BillSummary);
        EditText search = (EditText) view(pay, R.id.paymentsPayBillerSearch);
        search.setText("zzq");                                                          // nothing found: the field stays
        assertTrue(Screens.await(() -> Screens.findText(activity.getString(R.string.payments_billerLabelNotFound)) != null));
        assertTrue(search.isShown());
        search.setText("metro");
        Screens.await(() -> billers.getAdapter().getCount() == 2);
        assertTrue(Screens.texts(billers), Screens.texts(billers).contains("Metro Telecom"));

        Screens.tap(row((AdapterView<?>) view(pay, R.id.listUnpaidBills),
                b -> b instanceof app.model.Bill && "B1".equals(((app.model.Bill) b).getBillerId())));
        UnpaidBillsFragment options = screen(UnpaidBillsFragment.class);
        View option = row((AdapterView<?>) view(options, R.id.listUnpaidBills), o -> o instanceof app.model.Bill);
        Screens.tap(option.findViewById(R.id.payOtherAmountBtn));

        BillPaymentFragment2 form = screen(BillPaymentFragment2.class);
        AccessibilityManager reader = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(reader).setEnabled(true);                                               // with a screen reader on
        Screens.tap(formRow(form, R.string.payments_sharedLabelTitleAmount));
        Fragment amount = screen(app.amount.AmountFragment.class);
        Screens.tap(view(amount, R.id.btnPrimary));                     // an empty amount: refused
        assertTrue(Screens.current() == amount);
        ((EditText) view(amount, R.id.txtAmount)).setText("50000.01");                 // over the payment limit: refused
        Screens.tap(view(amount, R.id.btnPrimary));
        assertTrue(Screens.current() == amount);
        assertEquals("$50,000.01", view(amount, R.id.txtAmount).createAccessibilityNodeInfo().getText().toString());   // read out as shown
        shadowOf(reader).setEnabled(false);
        ((EditText) view(amount, R.id.txtAmount)).setText("61.25");
        Screens.tap(view(amount, R.id.btnPrimary));
        screen(BillPaymentFragment2.class);
        assertTrue(Screens.texts(form.getView()), Screens.texts(form.getView()).contains("$61.25"));

        Screens.tap(formRow(form, R.string.payments_sharedLabelTitleFromAccount));
        Fragment picker = screen(app.banking.AccountSelectorFragment.class);
        Screens.tap(row((AdapterView<?>) view(picker, R.id.lstAccounts), a -> "1002".equals(((api.accounts.Account) a).getId())));
        screen(BillPaymentFragment2.class);
        assertTrue(Screens.texts(form.getView()), Screens.texts(form.getView()).contains("******1002"));

        Screens.tap(formRow(form, R.string.payments_sharedLabelTitlePayDate));          // next month
        Fragment calendar = screen(app.banking.DatePickerFragment.class);
        int next = (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) % 12;
        View month = row((AdapterView<?>) view(calendar, R.id.calendar), m -> ((java.util.Calendar) m).get(java.util.Calendar.MONTH) == next);
        assertTrue(Screens.texts(month), Screens.texts(month).startsWith(activity.getResources().getStringArray(R.array.months)[next] + " 20"));
        AdapterView<?> days = month.findViewById(R.id.calendarData);
        Screens.tap(row(days, d -> day(d, next, java.util.Calendar.SATURDAY)));
        assertTrue("a Saturday is not taken", Screens.current() == calendar);
        java.util.Calendar[] wednesday = new java.util.Calendar[1];
        Screens.tap(row(days, d -> day(wednesday[0] = (java.util.Calendar) d, next, java.util.Calendar.WEDNESDAY)));
        screen(BillPaymentFragment2.class);

        Screens.tap(formRow(form, R.string.payments_checkNumberLabelTitle));
        Fragment check = screen(app.banking.CheckNumberFragment.class);
        ((EditText) view(check, R.id.SharedInputField)).setText("4417");
        Screens.tap(view(check, R.id.btnPrimary));
        screen(BillPaymentFragment2.class);
        Screens.tap(formRow(form, R.string.payments_sharedLabelTitleNote));
        Fragment note = screen(app.amount.TextInputFragment.class);
        assertTrue(Screens.texts(note.getView()), Screens.texts(note.getView()).contains("80"));
        ((EditText) view(note, R.id.SharedInputField)).setText("December water");
        Screens.tap(view(note, R.id.btnPrimary));
        screen(BillPaymentFragment2.class);
        Screens.tap(formRow(form, R.string.payments_sharedLabelTitleMemo));
        Fragment memo = screen(app.amount.TextInputFragment.class);
        ((EditText) view(memo, R.id.SharedInputField)).setText("WTR-5531 ref");
        Screens.tap(view(memo, R.id.btnPrimary));
        screen(BillPaymentFragment2.class);

        Screens.tap(view(form, R.id.footview).findViewById(R.id.btnPrimary));          // Pay, then Confirm
        Screens.tapText(activity.getString(R.string.shared_buttonConfirm));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()) + bank.log, Screens.await(() -> activity.findViewById(R.id.StatusText) != null));
        assertEquals(activity.getString(R.string.payments_resultLabelSuccess), text(activity.findViewById(R.id.StatusText)));
        JsonObject paid = lastPayment();
        assertTrue(Screens.texts(activity.findViewById(R.id.popupview)), Screens.texts(activity.findViewById(R.id.popupview)).contains(paid.get("ConfirmationNumber").getAsString()));
        assertEquals("1002", paid.get("FromAccount").getAsString());
        assertEquals(61.25, paid.get("Amount").getAsDouble(), 0);
        assertEquals(java.time.LocalDate.of(wednesday[0].get(java.util.Calendar.YEAR), wednesday[0].get(java.util.Calendar.MONTH) + 1,
                wednesday[0].get(java.util.Calendar.DAY_OF_MONTH)) + "T00:00:00", paid.get("PaymentDate").getAsString());
        assertEquals("4417", paid.get("CheckNumber").getAsString());
        assertEquals("December water", paid.get("Note").getAsString());
        assertEquals("WTR-5531 ref", paid.get("Memo").getAsString());
    }

    /** The payment made is listed in the history; its detail is rescheduled to another day, then deleted. */
    @Test
    public void aPaidBillIsListedRescheduledAndDeleted() {
        anUnpaidBillIsPaidWithTheUsersOwnValues();
        Screens.tapText(activity.getString(R.string.shared_buttonMyBanking));
        assertTrue(Screens.await(() -> Screens.current() instanceof BankingFragment));
        tile(PaymentsFragment.class);
        Screens.tap(row((AdapterView<?>) view(screen(PaymentsFragment.class), R.id.gvPayments), a -> true));    // Pay again
        row((AdapterView<?>) view(screen(BillPaymentFragment.class), R.id.listUnpaidBills),
                b -> b instanceof app.model.Bill && "B2".equals(((app.model.Bill) b).getBillerId()));    // the bill left unpaid
        assertTrue(bank.log.toString(), bank.log.contains("POST /v1/billpay/GetBills"));
        activity.onBackPressed();
        AdapterView<?> tiles = (AdapterView<?>) view(screen(PaymentsFragment.class), R.id.gvPayments);
        Screens.tap(row(tiles, a -> a == tiles.getAdapter().getItem(1)));                 // History
        Fragment history = screen(app.banking.PaymentHistoryFragment.class);
        String id = lastPayment().get("Id").getAsString();
        Screens.tap(row((AdapterView<?>) view(history, R.id.lstPayments), p -> p instanceof app.model.BillPayment && id.equals(((app.model.BillPayment) p).getId())));
        app.banking.PaymentHistoryDetailFragment detail = screen(app.banking.PaymentHistoryDetailFragment.class);
        assertTrue(Screens.await(() -> detail.editable));

        Screens.tap(formRow(detail, R.string.payments_sharedLabelTitlePayDate));
        Fragment calendar = screen(app.banking.DatePickerFragment.class);
        int next = (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1) % 12;
        View month = row((AdapterView<?>) view(calendar, R.id.calendar), m -> ((java.util.Calendar) m).get(java.util.Calendar.MONTH) == next);
        java.util.Calendar[] thursday = new java.util.Calendar[1];
        Screens.tap(row((AdapterView<?>) month.findViewById(R.id.calendarData), d -> day(thursday[0] = (java.util.Calendar) d, next, java.util.Calendar.THURSDAY)));
        screen(app.banking.PaymentHistoryDetailFragment.class);
        Screens.tap(formRow(detail, R.string.payments_sharedLabelTitleAmount));
        Fragment amount = screen(app.amount.AmountFragment.class);
        ((EditText) view(amount, R.id.txtAmount)).setText("75");
        Screens.tap(view(amount, R.id.btnPrimary));
        screen(app.banking.PaymentHistoryDetailFragment.class);
        Screens.tap(formRow(detail, R.string.payments_sharedLabelTitleFromAccount));   // the account chooser
        Fragment chooser = screen(app.accounts.DepositAccountScreen.class);
        Screens.tap(row((AdapterView<?>) view(chooser, R.id.lstAccounts), a -> "1003".equals(((api.accounts.Account) a).getId())));
        screen(app.banking.PaymentHistoryDetailFragment.class);
        Screens.tapText("Save changes");                                                // Save, then confirm
        Screens.tapText("Save");
        assertTrue(bank.log.toString(), Screens.await(() -> bank.log.contains("POST /v1/billpay/UpdateBillPayment/" + id)));
        assertEquals(java.time.LocalDate.of(thursday[0].get(java.util.Calendar.YEAR), next + 1, thursday[0].get(java.util.Calendar.DAY_OF_MONTH))
                + "T00:00:00", lastPayment().get("PaymentDate").getAsString());
        assertEquals("1003", lastPayment().get("FromAccount").getAsString());
        assertEquals(75, lastPayment().get("Amount").getAsDouble(), 0);

        Screens.tapText(activity.getString(R.string.payments_historyTitle));                          // back to the history
        Fragment list = screen(app.banking.PaymentHistoryFragment.class);
        Screens.tap(row((AdapterView<?>) view(list, R.id.lstPayments), p -> p instanceof app.model.BillPayment && id.equals(((app.model.BillPayment) p).getId())));
        app.banking.PaymentHistoryDetailFragment again = screen(app.banking.PaymentHistoryDetailFragment.class);
        assertTrue(Screens.await(() -> again.editable));
        Screens.tap(again.footerView.findViewById(R.id.btnSecondary));                 // Delete, then confirm
        Screens.tapText(activity.getString(R.string.payments_deletePaymentDeleteButtonLabel));
        assertTrue(bank.log.toString(), Screens.await(() -> bank.log.contains("POST /v1/billpay/DeleteBillPayment/" + id)));
        assertTrue(((BillPayRoutes.Book) bank.users.get("testuser").data.get("billpay")).payments.isEmpty());
    }

    /** A user without payments: the history's notice says so; its button, then Back on the history again, close it. */
    @Test
    public void theHistoryOfAUserWithoutPaymentsSaysSo() {
        signIn("testuser");
        tile(PaymentsFragment.class);
        AdapterView<?> tiles = (AdapterView<?>) view(screen(PaymentsFragment.class), R.id.gvPayments);
        Screens.tap(row(tiles, a -> a == tiles.getAdapter().getItem(1)));
        screen(app.banking.PaymentHistoryFragment.class);
        assertTrue(Screens.texts(Screens.popup(activity)), Screens.texts(Screens.popup(activity)).contains("You have no bill payments."));
        Screens.tapText(activity.getString(android.R.string.ok));
        assertTrue(Screens.await(() -> !activity.findViewById(R.id.popupview).isShown()));
        activity.onBackPressed();
        AdapterView<?> again = (AdapterView<?>) view(screen(PaymentsFragment.class), R.id.gvPayments);
        Screens.tap(row(again, a -> a == again.getAdapter().getItem(1)));
        Screens.popup(activity);
        activity.onBackPressed();
        assertTrue(Screens.await(() -> !activity.findViewById(R.id.popupview).isShown()));
        screen(app.banking.PaymentHistoryFragment.class);
    }

    /** A biller's form, its calendar closed by Back, then Cancel: back to the pay list, nothing sent. */
    @Test
    public void aBillersFormIsCancelled() {
        BillPaymentFragment2 form = billersForm();
        Screens.tap(formRow(form, R.string.payments_sharedLabelTitlePayDate));          // Back closes the calendar
        screen(app.banking.DatePickerFragment.class);
        activity.onBackPressed();
        screen(BillPaymentFragment2.class);
        Screens.tap(view(form, R.id.footview).findViewById(R.id.btnSecondary));
        screen(BillPaymentFragment.class);
        assertTrue(bank.log.toString(), !bank.log.contains("POST /v1/billpay/SubmitBillPayment"));
    }

    /** The pay date became a holiday at the bank meanwhile: the payment is rescheduled to the next day it offers. */
    @Test
    public void aPaymentOnADayNoLongerOpenIsRescheduled() {
        BillPaymentFragment2 form = billersForm();
        Screens.tap(formRow(form, R.string.payments_sharedLabelTitleAmount));
        ((EditText) view(screen(app.amount.AmountFragment.class), R.id.txtAmount)).setText("40");
        Screens.tap(view(Screens.current(), R.id.btnPrimary));
        screen(BillPaymentFragment2.class);
        BillPayRoutes.Book book = (BillPayRoutes.Book) bank.users.get("testuser").data.get("billpay");
        java.time.LocalDate closed = BillPayRoutes.earliest(book, java.time.LocalDate.now());
        book.holidays.add(closed);
        java.time.LocalDate next = BillPayRoutes.earliest(book, java.time.LocalDate.now());

        Screens.tap(view(form, R.id.footview).findViewById(R.id.btnPrimary));
        Screens.tapText(activity.getString(R.string.shared_buttonConfirm));
        Screens.tapText(activity.getString(R.string.payments_rescheduleButtonPrimary));
        assertTrue(Screens.await(() -> activity.findViewById(R.id.StatusText) != null && activity.findViewById(R.id.StatusText).isShown()));
        assertEquals(BillPayRoutes.dateTime(next), lastPayment().get("PaymentDate").getAsString());
        assertEquals(40, lastPayment().get("Amount").getAsDouble(), 0);
    }

    /** Accounts, transactions and the payment history load their next page when scrolled to the end. */
    @Test
    public void longListsLoadTheirNextPageAtTheEnd() {
        signIn("manyuser");
        tile(app.accounts.AccountsFragment.class);
        AdapterView<?> accounts = (AdapterView<?>) view(screen(app.accounts.AccountsFragment.class), R.id.lstAccounts);
        row(accounts, a -> a instanceof api.accounts.Account && "2020".equals(((api.accounts.Account) a).getId()));   // the end of page 1
        row(accounts, a -> a instanceof api.accounts.Account && "2023".equals(((api.accounts.Account) a).getId()));   // loads as it shows
        Screens.tap(row(accounts, a -> a instanceof api.accounts.Account && "2001".equals(((api.accounts.Account) a).getId())));
        AdapterView<?> list = (AdapterView<?>) view(screen(app.accounts.TransactionsFragment.class), R.id.lstTransactions);
        row(list, t -> t instanceof api.accounts.PaymentTransaction && "Payment 6".equals(((api.accounts.PaymentTransaction) t).getTitle()));
        swipeToEnd(list);
        row(list, t -> t instanceof api.accounts.PaymentTransaction && "Payment 1".equals(((api.accounts.PaymentTransaction) t).getTitle()));

        Screens.tap(ConfigHolder.getInstance().getView(0));
        tile(PaymentsFragment.class);
        AdapterView<?> tiles = (AdapterView<?>) view(screen(PaymentsFragment.class), R.id.gvPayments);
        Screens.tap(row(tiles, a -> a == tiles.getAdapter().getItem(1)));
        AdapterView<?> history = (AdapterView<?>) view(screen(app.banking.PaymentHistoryFragment.class), R.id.lstPayments);
        row(history, p -> p instanceof app.model.BillPayment && "P10".equals(((app.model.BillPayment) p).getId()));
        swipeToEnd(history);
        row(history, p -> p instanceof app.model.BillPayment && "P12".equals(((app.model.BillPayment) p).getId()));
        assertTrue(bank.log.toString(), bank.log.contains("POST /v1/billpay/GetBillPayments?token=10"));
    }
}

