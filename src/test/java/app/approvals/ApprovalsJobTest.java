package app.approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.action.BaseAction;
import app.banking2.BankingFragment;
import app.start.AppStartTest;
import app.start.Screens;
import app.cheque.AlertsNavigation;
import alerts.subscription.AlertsSetupFragment;
import ui.fragment.AnimatedTextFragment;
import bank.BankServer;
import nz.co.lorvario.phone.modules.approvals.fragments.ApprovalDetailsFragment;
import nz.co.lorvario.phone.modules.approvals.fragments.ApprovalsFragment;

/**
 * The approvals jobs from the app's start: signed in, the home grid's Approvals tile opens the approvals list, a
 * category lists its items, and the items selected together are approved at once against the bank stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApprovalsJobTest {

    BankServer bank;
    FragmentActivity activity;

    @Before
    public void start() throws Exception {
        activity = (FragmentActivity) Screens.signedIn();
        bank = Screens.bank;
    }

    @After
    public void stop() {
        bank.stop();
    }

    <T extends Fragment> T await(Class<T> type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Object f = ServiceLocator.getService(ConnectionMode.class).current.target;
            if (type.isInstance(f) && ((Fragment) f).getView() != null) {
                return type.cast(f);
            }
        }
        fail("no " + type.getSimpleName() + "; server saw " + bank.log);
        return null;
    }

    /** Runs the main looper until the server has answered and the answer was delivered. */
    void settle(int calls) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; bank.log.size() < calls && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void click(String text) {
        View button = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' on screen", button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        AppStartTest.printTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The home grid's Approvals tile: opens the list and waits for it to load. */
    ApprovalsFragment openList() throws Exception {
        GridView grid = await(BankingFragment.class).gridView;
        int tile = 0;
        while (((BaseAction) grid.getAdapter().getItem(tile)).getTargetClass() != ApprovalsFragment.class) {
            tile++;
        }
        int calls = bank.log.size();
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        ApprovalsFragment list = await(ApprovalsFragment.class);
        AnimatedTextFragment.finishTransitionFor(list);
        settle(calls + 1);
        return list;
    }

    @Test
    public void theTileOpensTheListAndSelectedItemsAreApprovedTogether() throws Exception {
        ApprovalsFragment list = openList();
        int calls;
        assertTrue(bank.log.toString(), bank.log.toString().contains("/v1/approvals/GetApprovals"));
        ListView rows = list.listView;
        assertEquals(texts(activity), 4, rows.getAdapter().getCount());   // transfers, ACH, positive pay; wires to release

        rows.performItemClick(null, 0, 0);                                  // TransferReview: two transfers
        assertEquals(2, rows.getAdapter().getCount());

        click(activity.getString(R.string.approvals_buttonSelect));          // bulk: select both, approve, confirm
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        click(activity.getString(R.string.approvals_detailsButtonApprove));
        click(activity.getString(R.string.shared_buttonConfirm));
        calls = bank.log.size();
        settle(calls + 1);
        assertTrue(bank.log.toString(), bank.log.toString().contains("POST /v1/approvals/ManageApprovals"));
        assertEquals(texts(activity), 0, rows.getAdapter().getCount());
    }

    @Test
    public void anItemsDetailsApproveItThroughTheScreen() throws Exception {
        ApprovalsFragment list = openList();
        list.listView.performItemClick(null, 0, 0);                         // TransferReview: two transfers
        int calls = bank.log.size();
        list.listView.performItemClick(null, 0, 0);                         // the first one's details
        ApprovalDetailsFragment details = await(ApprovalDetailsFragment.class);
        AnimatedTextFragment.finishTransitionFor(details);
        settle(calls + 1);
        assertTrue(bank.log.toString(), bank.log.toString().contains("GetApprovalDetails"));
        click(activity.getString(R.string.approvals_detailsButtonApprove));
        calls = bank.log.size();
        click(activity.getString(R.string.shared_buttonConfirm));
        settle(calls + 1);
        assertTrue(bank.log.toString(), bank.log.contains("POST /v1/approvals/ManageApproval"));
        ((nz.co.lorvario.phone.activities.MobilitiActivity) activity).goHome();
        list = openList();                                                   // the server holds one transfer now
        list.listView.performItemClick(null, 0, 0);
        assertEquals(texts(activity), 1, list.listView.getAdapter().getCount());
    }

    @Test
    public void alertsSetUpRegistersThisDeviceAndListsTheAlertCategories() throws Exception {
        AlertsNavigation.openAlertsSetup();                                 // as the accounts' "Set up alerts" button
        AlertsSetupFragment setup = await(AlertsSetupFragment.class);
        AnimatedTextFragment.finishTransitionFor(setup);
        settle(bank.log.size() + 2);
        String log = bank.log.toString();
        assertTrue(log, log.contains("POST /v2/alerts/endpoints") && log.contains("GET /v2/alerts"));
        ListView categories = setup.getView().findViewById(R.id.notifi_alerts_categories_list);
        assertTrue(texts(activity), categories.getAdapter().getCount() > 0);
    }
}
