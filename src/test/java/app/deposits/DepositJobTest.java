package app.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import api.accounts.Account;
import app.auth2.SessionProvider;
import app.bridge.ServiceBridge;
import app.codec.JsonDeserializer;
import app.crypto.Base64Codec;
import app.deposit.DepositRecord;
import app.deposit.DepositSummary;
import app.deposit.capture.CaptureStrings;
import app.deposit.capture.DepositConfirmListener;
import app.deposit.capture.DepositScreenView;
import app.deposit2.DepositPresenterImpl;
import app.deposit2.ImageUploadPresenter;
import app.di.ServiceLocator;
import app.errorinfo.DatedDepositListErrorInfo;
import app.errorinfo.DepositErrorInfo;
import app.errorinfo.ImageIdErrorInfo;
import app.errorinfo.ImagesErrorInfo;
import app.errorinfo.RetryErrorInfo;
import app.eventbus.EventBus;
import app.start.Screens;
import bank.BankServer;

/**
 * Deposit server calls through ServiceBridge (ApiClient -> DepositService -> the bank stand-in -> Otto): the captured
 * pictures go up, the deposit is validated and submitted, then found in the history with its images.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DepositJobTest {
    private BankServer server;
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Screens.useBank(new BankServer().start());
        ServiceLocator.getService(SessionProvider.class).setAuthToken("bearer " + server.issueToken(server.users.get("testuser")));
        ServiceLocator.getService(EventBus.class).register(this);
    }

    @After
    public void tearDown() {
        ServiceLocator.getService(EventBus.class).unregister(this);
        server.stop();
    }

    @Subscribe public void on(ImageIdErrorInfo e) { events.add(e); }
    @Subscribe public void on(RetryErrorInfo e) { events.add(e); }
    @Subscribe public void on(DepositErrorInfo e) { events.add(e); }
    @Subscribe public void on(DatedDepositListErrorInfo e) { events.add(e); }
    @Subscribe public void on(ImagesErrorInfo e) { events.add(e); }

    private <T> T await(Class<T> type) throws InterruptedException {
        return Screens.awaitEvent(events, type, server);
    }

    /** A view that records the names of the methods the presenter calls. */
    @SuppressWarnings("unchecked")
    private <V> V recorder(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName() + (a != null && a.length == 1 && a[0] instanceof Boolean ? " " + a[0] : ""));
            return null;
        });
    }

    @Test
    public void aChequeIsUploadedValidatedSubmittedAndFoundInTheHistory() throws Exception {
        DepositPresenterImpl form = new DepositPresenterImpl(recorder(DepositScreenView.class));
        DepositRecord record = form.deposit;
        record.setAccount(new JsonDeserializer().deserialize(
                server.accounts(server.users.get("testuser")).get(0).toString(), Account.class));
        record.setAmount(125.5);
        ImageUploadPresenter upload = new ImageUploadPresenter(recorder(DepositConfirmListener.class));
        Map<String, Object> args = new HashMap<>();
        args.put("AccountSelectorModelParamName", record);
        upload.setImageParams(args);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 9, (byte) 0xFF, (byte) 0xD9};

        for (boolean front : new boolean[]{true, false}) {
            CaptureStrings.captureEnabled = front;
            upload.showSendError(Base64Codec.encode(jpeg));
            upload.handleOnSendImageEvent(await(ImageIdErrorInfo.class));
        }
        assertEquals(List.of("setConfirmEnabled true", "setConfirmEnabled false", "onDepositCancelled",
                "setConfirmEnabled true", "setConfirmEnabled false", "onDepositCancelled"), calls);
        assertNotNull(record.getFrontImageId());
        assertNotNull(record.getRearImageId());
        calls.clear();

        form.showReviewScreen();
        form.handleOnValidateDepositEvent(await(RetryErrorInfo.class));
        form.submitDeposit();
        form.handleOnSubmitDepositEvent(await(DepositErrorInfo.class));
        assertEquals(List.of("navigateBack", "resetForm"), calls);

        String sid = ServiceLocator.getService(SessionProvider.class).getSessionId();
        ServiceBridge bridge = ServiceLocator.getService(ServiceBridge.class);
        bridge.sendSimpleMessage(sid);
        DepositSummary deposit = ((app.deposit.DatedDepositList) await(DatedDepositListErrorInfo.class).getResponse())
                .getDatedDeposit().get(0).getDeposits().get(0);
        assertEquals(125.5, deposit.getAmount(), 0);
        assertTrue(deposit.getSubmittedDate().matches("/Date\\(\\d+\\)/"));

        bridge.sendPair(deposit.getDepositId(), sid);
        app.deposit.ImagesResponse images = (app.deposit.ImagesResponse) await(ImagesErrorInfo.class).getResponse();
        assertEquals(2, images.getImage().size());
    }
}
