package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import api.auth.UserApi;
import app.start.Screens;
import app.auth2.LoginRequest;
import app.config2.BaseTransferFragment;
import app.config2.RequestOptions;
import app.core.ConnectionMode;
import app.core.PingSession;
import app.core.SdkInitializer;
import app.core.TraceConfig;
import app.crypto.CrashReporter;
import app.database.EventDispatchThread;
import app.database.RetryPolicy;
import app.device.DeviceInfoCollector;
import app.di.ServiceLocator;
import app.fingerprint2.AndroidKeyStoreDevice;
import app.http3.ClickTracker;
import app.network.ApiClient;
import app.network.Dispatcher;
import bank.BankServer;

/**
 * X2/X3: the agent starts as the app starts it and records into its events store a user action, a web request made
 * through the app's HTTP stack, the launcher activity's display, and a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentRecordingTest {

    @Before
    public void startAsTheAppDoes() {
        // the agent is process-wide: start it again for this test's application
        SdkInitializer.initialized.set(false);
        ClickTracker.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTheWriteQueue() {
        // user actions still waiting close now, not in the next test
        PingSession.shutdownAll();
        EventDispatchThread.getInstance().shutdown();
        TraceConfig.enabled.set(false);
    }

    static RetryPolicy stored() {
        return ConnectionMode.sessionHandler.loadRecord(1 << 20, (start, multiplicity, tag) -> "&st=" + start, 0L);
    }

    /** Waits (the write queue stores every 250 ms) for the count-th stored event holding the text. */
    static String awaitEvent(String text, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            RetryPolicy batch = stored();
            List<String> found = new ArrayList<>();
            for (String event : batch == null ? Collections.<String>emptyList() : batch.policy.events) {
                if (event.contains(text)) {
                    found.add(event);
                }
            }
            if (found.size() >= count) {
                return found.get(count - 1);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no event with " + text + " in " + stored());
    }

    @Test
    public void anUncaughtExceptionIsRecordedAsACrashInTheStore() {
        assertTrue(SdkInitializer.isEnabled());
        assertNull(stored());
        ConnectionMode.crashHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("card reader jammed"));

        RetryPolicy batch = stored();
        assertEquals(1, batch.policy.events.size());
        String event = batch.policy.events.get(0);
        assertTrue(event, event.contains("IllegalStateException"));
        assertTrue(event, event.contains("card+reader+jammed"));
        assertTrue(batch.policy.payload.startsWith("vi=" + ConnectionMode.visitorId));

        // once the batch is handed on, it leaves the store
        ConnectionMode.sessionHandler.saveRecord(batch);
        assertNull(stored());
    }

    @Test
    public void anUncaughtExceptionOnAThreadIsLoggedByTheAppsHandlerAndRecordedByTheAgent() throws Exception {
        // start as a fresh process does: this JVM keeps the process-wide handler and agent of an earlier test
        Thread.setDefaultUncaughtExceptionHandler(null);
        ConnectionMode.crashHandler = null;
        SdkInitializer.initialized.set(false);
        RuntimeEnvironment.getApplication().onCreate();
        // the app's handler ends the process: stop the exit and keep its status
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("card reader jammed");
            });
            worker.start();
            worker.join();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(1, exit[0]);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CrashReporter.TAG)) {
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("class java.lang.IllegalStateException", "card reader jammed", ""), logged);
        assertTrue(awaitEvent("card+reader+jammed", 1).contains("IllegalStateException"));
    }

    @Test
    public void aPressIsRecordedAsAUserActionOnceItsWaitPeriodEnds() throws InterruptedException {
        Button pay = new Button(RuntimeEnvironment.getApplication());
        pay.setText("Pay bill");
        ClickTracker.trackViewPress(pay);
        awaitEvent("NAVIGATION+on+Pay+bill", 1);
    }

    @Test
    public void aServerCallThroughTheAppsHttpStackIsRecordedAsAWebRequest() throws Exception {
        BankServer server = Screens.useBank(new BankServer().start());
        try {
            LoginRequest login = new LoginRequest.Builder().setUsername("testuser").setPassword("Test#1234")
                    .setGrantType(LoginRequest.GrantType.PASSWORD).build();
            Dispatcher signIn = new Dispatcher() {
                @Override
                public <S> void onResult(S api) {
                    ((UserApi) api).createToken(login, "fnb");
                }
            };
            ApiClient.launch(UserApi.class, signIn);
            String event = awaitEvent("v2%2Ftoken", 1);
            assertTrue(event, event.startsWith("30http%3A%2F%2F127.0.0.1"));

            // a call that fails to connect is recorded as well
            server.stop();
            ApiClient.launch(UserApi.class, signIn);
            awaitEvent("v2%2Ftoken", 2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aUserWhoOptedOutHasNoCrashRecorded() {
        SdkInitializer.setSettings(new RequestOptions.Builder().setConnection(BaseTransferFragment.NONE).build());
        ConnectionMode.crashHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("ignored"));
        assertNull(stored());
        assertEquals(BaseTransferFragment.NONE, SdkInitializer.getSettings().getConnection());
    }

    @Test
    public void theLauncherActivitysDisplayIsRecordedAndItIsTheActivityInFront() throws Exception {
        AndroidKeyStoreDevice.install();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)
                .get(0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup();

        // a display event named after the activity's class
        String name = launcher.substring(launcher.lastIndexOf('.') + 1);
        String display = awaitEvent(name, 1);
        assertTrue(display, display.startsWith("14" + name));
        // the device metrics follow the activity in front and its display
        DeviceInfoCollector device = DeviceInfoCollector.getInstance();
        assertEquals(name, device.customTag);
        assertTrue(device.getDisplayInfo().getWidth() > 0);
    }
}
