package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.DeviceUtils;
import app.crypto.PreferenceReader;
import app.crypto.PreferenceStore;
import app.crypto.PrefsHelper;
import app.crypto.SecureStore;
import app.di.ServiceLocator;
import app.settings.SessionSettings;
import app.settings.ValueCache;
import app.start.Screens;
import nz.co.lorvario.toolkit.activities.MobilitiPreferenceActivity;

/** X1 and the session settings: the encrypted preference store as the app's start sets it up; X5: the toolkit's preference activity. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void aValueStoredEncryptedReadsBackAndIsNotKeptInClear() {
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        String secret = "refresh-token-0123456789-abcdefghij";
        assertTrue(store.regionMatches("token", secret, true));
        String kept = PrefsHelper.getPrefs().getString("token", null);
        assertFalse(kept.contains("refresh-token"));
        assertEquals(secret, store.getStringFlagged("token", true));
        // a short value and an empty one (which removes the key)
        store.regionMatches("pin", "42", true);
        assertEquals("42", store.getStringFlagged("pin", true));
        store.regionMatches("pin", "", true);
        assertNull(store.getStringFlagged("pin", true));
    }

    @Test
    public void aValueWithCharactersOutsideAsciiReadsBackWhole() {
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        // more bytes than characters: by one, and by more than the padding to the next block
        for (String memo : new String[] {"Memo for Ωmega 42", "Ωμέγα ΑΒΓΔΕΖΗΘΙΚΛΜ"}) {
            store.regionMatches("memo", memo, true);
            assertEquals(memo, store.getStringFlagged("memo", true));
        }
    }

    @Test
    public void aValueWrittenWithAnotherKeyDoesNotDecrypt() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        String encrypted = new SecureStore(app).saveSecret("secret");
        assertEquals("secret", new SecureStore(app).decryptValue(encrypted));
        store.putString(PreferenceStore.installIdKey, "0A0B0C0D0E0F");
        assertThrows(RuntimeException.class, () -> new SecureStore(app).decryptValue(encrypted));
    }

    /** An activity extending the toolkit's preference activity, as the README shows; the test registers it. */
    public static class SettingsActivity extends MobilitiPreferenceActivity {
    }

    @Test
    public void anActivityExtendingThePreferenceActivityShowsItsPreferencesAndReportsAChange() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = SettingsActivity.class.getName();
        info.metaData = new Bundle();
        info.metaData.putInt("preferences", com.fnbpa.biz.R.xml.platform_preferences);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        View row = activity.getListView().getChildAt(0);
        assertEquals("Remember this device", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        Screens.tap(row);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("remember_device", false));
        assertEquals(100, shadowOf(activity).getResultCode());
    }

    @Test
    public void sessionSettingsKeepTheDeviceTokenAndFlagAcrossANewStore() {
        SessionSettings.storeValue("device-token-1");
        SessionSettings.storeFlag(true);
        assertTrue(SessionSettings.hasStoredValue());
        assertTrue(SessionSettings.readBooleanFlag());

        PreferenceStore fresh = new PreferenceStore(new PrefsHelper());
        fresh.initialize(RuntimeEnvironment.getApplication());
        assertEquals("device-token-1", fresh.getStringFlagged("deviceToken", true));
        assertEquals("true", fresh.getString("keepLoggedIn"));

        SessionSettings.clearValue();
        assertFalse(SessionSettings.hasStoredValue());
    }

    @Test
    public void configurationIsReadFromResourcesByName() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceReader reader = ServiceLocator.getService(PreferenceReader.class);
        assertEquals(app.getString(com.fnbpa.biz.R.string.api_base_url), reader.getString("api_base_url"));
        assertEquals(reader.getString("api_base_url"), ValueCache.fetchDocValue());
        assertEquals(app.getString(com.fnbpa.biz.R.string.tenant_id), ValueCache.resolveStoredValue());
        assertNull(reader.getString("no_such_setting"));
        assertEquals(-1, reader.getInt("no_such_setting"));
    }

    @Test
    public void deviceHelpers() {
        Application app = RuntimeEnvironment.getApplication();
        String installId = DeviceUtils.getInstallId(app);
        assertTrue(installId.matches("[0-9A-F]{12}"));
        assertEquals(installId, DeviceUtils.getInstallId(app));
        assertNotEquals(installId, DeviceUtils.generateRandomId());

        assertEquals("15.0.1", DeviceUtils.normalizeVersion("15.0.1-rc2"));
        assertEquals("9", DeviceUtils.normalizeVersion("9"));

        assertTrue(DeviceUtils.isImeSubmit(EditorInfo.IME_ACTION_GO, null));
        assertTrue(DeviceUtils.isImeSubmit(0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(DeviceUtils.isImeSubmit(0, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        assertFalse(DeviceUtils.hasSystemFeature(app));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        assertTrue(DeviceUtils.hasSystemFeature(app));
    }
}
