package app.approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.alerts.AlertType;
import app.alerts.AlertTypeCollection;
import app.alerts2.AlertFinder;
import app.alerts2.AlertSubscriptionController;
import app.approval.ApprovalDetails;
import app.auth2.SessionProvider;
import app.di.ServiceLocator;
import app.eventbus.EventBus;
import app.request2.ChequeRequestBuilder;
import app.request2.DefaultRequestBuilder;
import app.tasks.AccountTask;
import app.tasks.ImageTask;
import app.tasks.MessageTask;
import app.tasks.SecurityTask;
import app.start.Screens;
import bank.BankServer;
import bridge.EventBridge;

/**
 * The approvals calls (bridge.EventBridge) and the v1 push registration / alert-type subscription
 * (AlertSubscriptionController) through the app's network stack against the bank stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApprovalsServerTest {

    static BankServer server;
    final List<Object> events = new CopyOnWriteArrayList<>();
    String sid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Screens.useBank(server);
        SessionProvider session = ServiceLocator.getService(SessionProvider.class);
        session.setAuthToken("bearer " + server.issueToken(server.users.get("testuser")));
        sid = session.getSessionId();
        ServiceLocator.getService(EventBus.class).register(this);
    }

    @After
    public void tearDown() {
        ServiceLocator.getService(EventBus.class).unregister(this);
    }

    @Subscribe public void on(AccountTask e) { events.add(e); }
    @Subscribe public void on(SecurityTask e) { events.add(e); }
    @Subscribe public void on(ImageTask e) { events.add(e); }
    @Subscribe public void on(MessageTask e) { events.add(e); }
    @Subscribe public void on(DefaultRequestBuilder e) { events.add(e); }
    @Subscribe public void on(ChequeRequestBuilder e) { events.add(e); }

    <T> T await(Class<T> type) throws InterruptedException {
        return Screens.awaitEvent(events, type, server);
    }

    int count(EventBridge bridge) throws InterruptedException {
        bridge.sendNotice(sid);
        AccountTask count = await(AccountTask.class);
        assertTrue(count.isSuccessful());
        return count.getData().getApprovalCount();
    }

    @Test
    public void approvingDecliningAndReturningTakeItemsOffTheCount() throws Exception {
        EventBridge bridge = ServiceLocator.getService(EventBridge.class);
        int before = count(bridge);

        bridge.sendPage(1, 50, sid);
        SecurityTask list = await(SecurityTask.class);
        assertEquals("TransferReview", list.getData().getCategorizedApprovals().get(0).getCategory());
        assertEquals("WireReview", list.getData().getCategorizedReleases().get(0).getCategory());

        bridge.sendRequest("PositivePayReview", "P-400", sid);
        ApprovalDetails check = await(ImageTask.class).getData().getApprovalDetailsResponse();
        assertEquals("10452", check.getCheckNumber());
        assertEquals("SF", check.getApprovalReturnReasons().get(0).getReturnCode());

        bridge.sendReport(false, "PositivePayReview", "P-400", "Return", "XX", sid);   // unknown return reason
        assertEquals("InvalidReturnReason", await(MessageTask.class).getData().getResponseCode());
        bridge.sendReport(true, "WireReview", "W-300", "Approve", "", sid);           // may only release
        assertEquals("NotEntitled", await(MessageTask.class).getData().getResponseCode());
        assertEquals(before, count(bridge));

        bridge.sendReport(false, "PositivePayReview", "P-400", "Return", "SF", sid);
        assertEquals("Success", await(MessageTask.class).getData().getResponseCode());
        bridge.sendBatch(true, "TransferReview", Arrays.asList("T-100", "T-101"), "", "", sid);
        assertEquals("Success", await(MessageTask.class).getData().getResponseCode());
        assertEquals(before - 3, count(bridge));
    }

    @Test
    public void pushTokenIsRegisteredAndAlertTypeTogglesAreSentOnceAfterASecond() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlertSubscriptionController controller = ServiceLocator.getService(AlertSubscriptionController.class);
        controller.setContext(app);
        controller.sendPushToken(false, new AlertFinder().getPushToken(app));
        assertTrue(await(DefaultRequestBuilder.class).isSuccessful());
        assertTrue(server.log.toString(), server.log.toString().contains("/v1/push/ManagePushTokenRegistration"));

        List<AlertType> types = new ArrayList<>();
        types.add(new AlertType(1));
        types.add(new AlertType(2));
        controller.alertTypes = new AlertTypeCollection(types, new HashSet<>());
        controller.setAlertTypeEnabled(0, true);
        controller.setAlertTypeEnabled(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.log.toString().contains("ManageAlertSubscriptions"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(await(ChequeRequestBuilder.class).isSuccessful());
        assertEquals(1, server.log.toString().split("ManageAlertSubscriptions", -1).length - 1);
    }
}
