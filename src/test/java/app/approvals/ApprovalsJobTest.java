package app.approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.action.BaseAction;
import app.banking2.BankingFragment;
import app.start.AppStartTest;
import app.start.Screens;
import bank.AlertRoutes;
import bank.ApprovalRoutes;
import bank.BankServer;
import nz.co.lorvario.phone.modules.approvals.fragments.ApprovalDetailsFragment;
import nz.co.lorvario.phone.modules.approvals.fragments.ApprovalDetailsFragment2;
import nz.co.lorvario.phone.modules.approvals.fragments.ApprovalsFragment;
import nz.co.lorvario.phone.modules.approvals.fragments.BulkApprovalDetailsFragment;
import nz.co.lorvario.phone.modules.approvals.fragments.ReturnReasonsFragment;
import alerts.subscription.AccountsNotificationsFragment;
import alerts.subscription.AlertSubscriptionFragment;
import alerts.subscription.AlertsSetupFragment;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.listener.DeviceStatus;
import app.ui.alerts.AlertTypesFragment;

/**
 * The approvals jobs from the app's start, by taps: the home grid's Approvals tile with its count, the list by
 * category with bulk approve and the batch details, an item's details with each category's action, and a bill
 * payment's approval, against the bank stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp")   // a phone's screen: the confirm pop-ups' buttons fit below their rows
public class ApprovalsJobTest {

    Activity activity;

    @After
    public void stop() {
        Screens.bank.stop();
    }

    /** The topmost shown view whose text starts with the given text, in every window on screen. */
    static View find(String text) {
        View found = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            View match = root.isShown() ? find(root, text) : null;
            found = match != null ? match : found;
        }
        return found;
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View match = find(((ViewGroup) view).getChildAt(i), text);
            found = match != null ? match : found;
        }
        return found;
    }

    /** Taps what shows the text, as a finger does. */
    static void tap(String text) {
        View view = find(text);
        assertNotNull("no '" + text + "' on screen; server saw " + Screens.bank.log + "; screen: "
                + texts(((android.app.Activity) Screens.current().getActivity())), view);
        Screens.tap(view);
    }

    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        AppStartTest.printTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static List<JsonObject> decided() {
        return ApprovalRoutes.decided(Screens.bank.users.get("testuser"));
    }

    /** Signs in; the offer to set up notification alerts (made once a run) is put off. */
    void home() throws Exception {
        activity = Screens.signedIn();
        Screens.settle();
        if (find("Not now") != null) {
            tap("Not now");
        }
    }

    /** Signs in and taps the home grid's Approvals tile: the categories show. */
    ApprovalsFragment openList() throws Exception {
        home();
        GridView grid = ((BankingFragment) Screens.current()).gridView;
        int tile = 0;
        while (((BaseAction) grid.getAdapter().getItem(tile)).getTargetClass() != ApprovalsFragment.class) {
            tile++;
        }
        Screens.tap(grid.getChildAt(tile));
        assertTrue(Screens.bank.log + texts(activity), Screens.await(() -> Screens.current() instanceof ApprovalsFragment
                && ((ApprovalsFragment) Screens.current()).listView.getChildCount() > 0));
        return (ApprovalsFragment) Screens.current();
    }

    /** From the list, taps a category (if given), then its item that starts with the text: its details open. */
    void openItem(String category, String item, Class<?> screen) {
        if (category != null) {
            tap(category);
        }
        tap(item);
        assertTrue(Screens.bank.log.toString(), Screens.await(() -> screen.isInstance(Screens.current())));
    }

    /** Taps the footer's button once the details have loaded, then Confirm on the pop-up: back at the list. */
    void act(String button) {
        assertTrue(texts(activity), Screens.await(() -> find(button) != null));
        tap(button);
        tap(activity.getString(R.string.shared_buttonConfirm));
        assertTrue(texts(activity), Screens.await(() -> Screens.current() instanceof ApprovalsFragment));
    }

    @Test
    public void theHomeTileCountsTheItemsTheBankHolds() throws Exception {
        home();
        GridView grid = ((BankingFragment) Screens.current()).gridView;
        assertTrue(Screens.bank.log.toString(), Screens.await(() -> find(grid, "7") != null));
    }

    @Test
    public void selectedItemsAreApprovedTogether() throws Exception {
        ApprovalsFragment list = openList();
        tap("TransferReview");
        assertEquals(2, list.listView.getAdapter().getCount());
        tap(activity.getString(R.string.approvals_buttonSelect));
        assertEquals(1, list.footerView.getChildCount());   // one row of buttons: Decline, Approve
        tap(activity.getString(R.string.approvals_detailsButtonApprove));   // nothing selected: no confirm
        assertEquals(null, find(activity.getString(R.string.shared_buttonConfirm)));
        tap("Transfer to savings");
        tap("Payroll funding");
        tap(activity.getString(R.string.approvals_detailsButtonApprove));
        tap(activity.getString(R.string.shared_buttonConfirm));
        assertTrue(texts(activity), Screens.await(() -> decided().size() == 2));
        assertEquals("Approve", decided().get(0).get("ApprovalType").getAsString());
        assertTrue(Screens.await(() -> list.listView.getAdapter().getCount() == 0));
        assertEquals("The items were approved.", ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void anAchBatchOpensItsBulkDetailsAndIsDeclined() throws Exception {
        openList();
        openItem("ACHReview", "Vendor payments", BulkApprovalDetailsFragment.class);
        assertTrue(Screens.bank.log + texts(activity), Screens.await(() -> Screens.bank.log.toString().contains("GetApprovalDetails")
                && find("Decline") != null));
        act(activity.getString(R.string.approvals_detailsButtonDecline));
        assertEquals("A-200", decided().get(0).get("Id").getAsString());
        assertFalse(decided().get(0).get("IsApproved").getAsBoolean());
        assertEquals("The item was declined.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemIsApprovedAndReleasedAndAWireReleasedFromTheirDetails() throws Exception {
        openList();
        openItem("TransferReview", "Payroll funding", ApprovalDetailsFragment.class);
        act(activity.getString(R.string.approvals_detailsButtonApproveRelease));
        assertEquals("ApproveRelease", decided().get(0).get("ApprovalType").getAsString());
        assertEquals("The item was approved and released.", ShadowToast.getTextOfLatestToast());
        assertNotNull(texts(activity), find("TransferReview - Approvals (1)"));     // back at the list
        openItem("WireReview", "Supplier wire", ApprovalDetailsFragment.class);
        act(activity.getString(R.string.approvals_detailsButtonRelease));
        assertEquals("Release", decided().get(1).get("ApprovalType").getAsString());
        assertEquals("The item was released.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemAnotherApproverTookMeanwhileIsRefusedAndTheDetailsStay() throws Exception {
        openList();
        openItem("TransferReview", "Transfer to savings", ApprovalDetailsFragment.class);
        ApprovalRoutes.approvals(Screens.bank.users.get("testuser")).removeIf(a -> a.get("Id").getAsString().equals("T-100"));
        tap(activity.getString(R.string.approvals_detailsButtonApprove));
        tap(activity.getString(R.string.shared_buttonConfirm));
        assertTrue(Screens.await(() -> Screens.bank.log.contains("POST /v1/approvals/ManageApproval")));
        assertTrue(texts(activity), find("ApprovalNotFound") != null);
        assertTrue(Screens.current() instanceof ApprovalDetailsFragment);
        assertTrue(decided().isEmpty());
    }

    @Test
    public void aPositivePayCheckIsReturnedWithAReasonAndAnotherPaid() throws Exception {
        openList();
        openItem("PositivePayReview", "P-400", ApprovalDetailsFragment.class);
        tap(activity.getString(R.string.approvals_positivePayDetailsButtonReturn));
        assertTrue(Screens.await(() -> Screens.current() instanceof ReturnReasonsFragment));
        tap("Suspected fraud");
        assertNotNull(texts(activity), find("Suspected fraud"));                          // on the confirm pop-up
        tap(activity.getString(R.string.shared_buttonConfirm));
        assertTrue(texts(activity), Screens.await(() -> decided().size() == 1));
        assertEquals("SF", decided().get(0).get("ReturnCode").getAsString());
        assertTrue(Screens.await(() -> Screens.current() instanceof ApprovalsFragment));

        openItem("PositivePayReview", "P-401", ApprovalDetailsFragment.class);
        act(activity.getString(R.string.approvals_positivePayDetailsButtonPay));
        assertEquals("P-401", decided().get(1).get("Id").getAsString());
        assertTrue(decided().get(1).get("IsApproved").getAsBoolean());
    }

    @Test
    public void aBillPaymentIsApprovedFromItsOwnDetails() throws Exception {
        openList();
        openItem("BillPayReview", "City Water", ApprovalDetailsFragment2.class);
        assertTrue(texts(activity), Screens.await(() -> find("WTR-5531") != null));
        assertTrue(Screens.bank.log.toString().contains("POST /v1/billpay/GetBillPayment"));
        act(activity.getString(R.string.approvals_detailsButtonApprove));
        assertEquals("BP-500", decided().get(0).get("Id").getAsString());
        assertEquals("The item was approved.", ShadowToast.getTextOfLatestToast());
    }

    static AlertRoutes.State alerts() {
        return AlertRoutes.state(Screens.bank.users.get("testuser"));
    }

    /** The threshold of the alert's (first) subscription the stand-in holds, or "" without one. */
    static String threshold(String alert) {
        for (JsonObject sub : alerts().subscriptions.getOrDefault(alert, java.util.Map.of()).values()) {
            return sub.getAsJsonObject("Conditions").get("threshold").getAsString();
        }
        return "";
    }

    /** Opens the side menu and taps its item. */
    void menu(String item) {
        Screens.click(activity, R.id.btnSlide);
        tap(item);
    }

    static int calls(String path) {
        return Screens.bank.log.toString().split(path, -1).length - 1;
    }

    @Test
    public void signingInRegistersThePushTokenOnceAndTheMenuSetsUpNotificationAlerts() throws Exception {
        DeviceStatus.clear();                                                 // what an earlier session here left
        home();
        menu(activity.getString(R.string.alerts_alertsSetupTitle));
        assertTrue(Screens.await(() -> calls("GetAlertSubscriptions") == 1));
        assertEquals(Screens.bank.log.toString(), 1, calls("/v1/push/ManagePushTokenRegistration"));
        JsonObject registration = alerts().pushRegistration;
        assertEquals("Android", registration.get("PushChannel").getAsString());

        assertTrue(texts(activity), Screens.await(() -> Screens.current() instanceof AlertsSetupFragment
                && find("Approvals") != null));
        menu(activity.getString(R.string.shared_titleHome));
        menu(activity.getString(R.string.alerts_alertsSetupTitle));                 // again: finds its endpoint
        assertTrue(texts(activity), Screens.await(() -> Screens.current() instanceof AlertsSetupFragment
                && find("Approvals") != null));
        assertEquals(2, calls("POST /v2/alerts/endpoints"));
        assertEquals(1, calls("GetAlertSubscriptions"));                      // the refresh after sign-in, once
        assertEquals(1, alerts().endpoints.size());
    }

    @Test
    public void aBalanceAlertIsCreatedForAnAccountThenChangedAndTurnedOff() throws Exception {
        home();
        menu(activity.getString(R.string.alerts_alertsSetupTitle));
        assertTrue(Screens.await(() -> Screens.current() instanceof AlertsSetupFragment && find("Approvals") != null));
        tap("Balance");
        tap("Low balance");
        assertTrue(Screens.await(() -> Screens.current() instanceof AccountsNotificationsFragment));
        tap("Business Checking");
        assertTrue(texts(activity), Screens.await(() -> Screens.current() instanceof AlertSubscriptionFragment));
        AlertSubscriptionFragment screen = (AlertSubscriptionFragment) Screens.current();
        Screens.tap(screen.alertSwitch);
        Screens.tap(screen.endpointsList.getChildAt(0));                      // this device
        screen.amountEditText.setText("");
        tap(activity.getString(R.string.shared_buttonSave));                  // the mistake: nothing is sent
        assertEquals(0, calls("/subscriptions"));
        screen.amountEditText.setText("250");
        tap(activity.getString(R.string.shared_buttonSave));
        assertTrue(texts(activity), Screens.await(() -> threshold("LowBalance").equals("250")));

        tap("Balance");                                                       // again: an update
        tap("Low balance");
        tap("Business Checking");
        assertTrue(Screens.await(() -> Screens.current() instanceof AlertSubscriptionFragment));
        screen = (AlertSubscriptionFragment) Screens.current();
        screen.amountEditText.setText("300");
        tap(activity.getString(R.string.shared_buttonSave));
        assertTrue(texts(activity), Screens.await(() -> threshold("LowBalance").equals("300")));
        assertEquals(1, calls("PATCH /v2/alerts/LowBalance/subscriptions/"));

        tap("Business Checking");                                             // and off: a delete
        assertTrue(Screens.await(() -> Screens.current() instanceof AlertSubscriptionFragment));
        Screens.tap(((AlertSubscriptionFragment) Screens.current()).alertSwitch);
        tap(activity.getString(R.string.shared_buttonSave));
        assertTrue(texts(activity), Screens.await(() -> threshold("LowBalance").isEmpty()));
    }

    @Test
    public void withNotificationAlertsOffTheMenuOffersAlertTypesAndATapTurnsOneOn() throws Exception {
        ServiceLocator.getService(PreferenceStore.class).putString(DeviceStatus.KEY, "false");
        home();
        Screens.click(activity, R.id.btnSlide);
        String menu = texts(activity);
        tap(activity.getString(R.string.alerts_title));
        assertTrue(menu + texts(activity), Screens.await(() -> Screens.current() instanceof AlertTypesFragment
                && ((AlertTypesFragment) Screens.current()).alertTypesListView.getChildCount() == 3));
        ListView rows = ((AlertTypesFragment) Screens.current()).alertTypesListView;
        View row = find(rows, "Low balance");
        assertNotNull(texts(activity), row);
        Screens.tap(((View) row.getParent()).findViewById(R.id.alert_type_switch));
        assertTrue(texts(activity), Screens.await(() -> calls("ManageAlertSubscriptions") == 1));
        assertTrue(alerts().types.toString(), Screens.await(() -> alerts().types.get(1)));
    }
}
