package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.BaseTransferFragment;
import app.config2.RequestOptions;
import app.core.ConnectionMode;
import app.core.SdkInitializer;
import app.core.TraceConfig;
import app.database.EventDispatchThread;
import app.database.RetryPolicy;
import app.http3.ClickTracker;

/** X2/X3: the agent starts as the app starts it, and its crash handler records a crash into the events store. */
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
        EventDispatchThread.getInstance().shutdown();
        TraceConfig.enabled.set(false);
    }

    static RetryPolicy stored() {
        return ConnectionMode.sessionHandler.loadRecord(1 << 20, (start, multiplicity, tag) -> "&st=" + start, 0L);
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
    public void aUserWhoOptedOutHasNoCrashRecorded() {
        SdkInitializer.setSettings(new RequestOptions.Builder().setConnection(BaseTransferFragment.NONE).build());
        ConnectionMode.crashHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("ignored"));
        assertNull(stored());
        assertEquals(BaseTransferFragment.NONE, SdkInitializer.getSettings().getConnection());
    }
}
