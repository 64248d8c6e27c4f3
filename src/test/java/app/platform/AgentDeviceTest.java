package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.config2.ClientOptions;
import app.core.RootDetector;
import app.core.SdkCore;
import app.device.BatteryProbe;
import app.device.ConnectionType;
import app.device.DeviceInfoCollector;

/** X4: the agent's device metrics and root detection. */
@RunWith(RobolectricTestRunner.class)
public class AgentDeviceTest {

    @Test
    public void theCollectorReadsTheDeviceAsTheAgentStartsIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        SdkCore.getInstance().init(ClientOptions.buildDefaults(), app);
        DeviceInfoCollector.instance = null;
        DeviceInfoCollector info = DeviceInfoCollector.getInstance();

        assertEquals(Build.MANUFACTURER, info.manufacturer);
        assertEquals(Build.MODEL, info.deviceModel);
        assertEquals(Build.VERSION.RELEASE, info.osVersion);
        assertTrue(info.totalMemoryMb > 0);
        assertEquals(57, info.batteryLevel);
        assertTrue(info.getDisplayInfo().getWidth() > 0 && info.getDisplayInfo().getDensityDpi() > 0);
        assertNotNull(info.getAppConfig());
        assertEquals(app.getResources().getConfiguration().orientation, info.orientation);
    }

    @Test
    public void networkTypeAndBatteryEdgeCases() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfoCollector info = new DeviceInfoCollector(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13 /* LTE */, true, NetworkInfo.State.CONNECTED));
        info.updateConnectionType();
        assertEquals(ConnectionType.MOBILE, info.connectionType);
        assertEquals("4G", info.connectionLabel);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        info.updateConnectionType();
        assertEquals(ConnectionType.WIFI, info.connectionType);
        shadowOf(cm).setActiveNetworkInfo(null);
        info.updateConnectionType();
        assertEquals(ConnectionType.NONE, info.connectionType);
        assertNull(info.connectionLabel);

        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 140);
        assertEquals(Integer.MIN_VALUE, BatteryProbe.fromContext(app).getBatteryLevel());
        assertFalse(info.isValidDisplay(new display.DisplayInfo.DisplayInfoBuilder().width(100).height(100).densityDpi(0).density(1f).build()));
    }

    @Test
    public void rootDetection() {
        ShadowBuild.setTags("release-keys");
        assertFalse(RootDetector.isTestBuild());
        assertFalse(RootDetector.hasSuFile());
        assertFalse(RootDetector.isRooted());
        ShadowBuild.setTags("dev-keys,test-keys");
        assertTrue(RootDetector.isRooted());
    }
}
