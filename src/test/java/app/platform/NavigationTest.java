package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.screen.Screen;
import nz.co.lorvario.phone.activities.MobilitiActivity;

/** The navigation controller: requests replace the fragment in their container, keep history and walk back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    public static class Page extends Fragment implements Screen {
        public Map<String, Object> data;
        public boolean active = true;

        public boolean isActive() { return active; }
        public void refresh() { }
        public void runOnUi(Runnable runnable) { if (runnable != null) runnable.run(); }
        public void showData(Map<String, Object> map) { data = map; }
        public void runDelayed(Runnable runnable) { }
        public void setLoading(Boolean flag) { }
        public void showError(String str) { }
    }

    public static class First extends Page { }

    public static class Second extends Page { }

    static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.app_content);
    }

    @Test
    public void requestsReplaceTheFragmentKeepHistoryAndBackWalksItBack() {
        MobilitiActivity activity = Robolectric.buildActivity(MobilitiActivity.class).setup().get();
        ConnectionMode navigation = ServiceLocator.getService(ConnectionMode.class);
        assertSame(navigation, ServiceLocator.getService(ConnectionMode.class));

        boolean[] entered = {false};
        navigation.createRequest(First.class).setAnimation(R.id.app_content).commit();
        navigation.createRequest(Second.class).setAnimation(R.id.app_content)
                .setArguments(Collections.singletonMap("account", "42")).setOnEnter(() -> entered[0] = true).commit();
        Fragment second = shown(activity);
        assertTrue(second instanceof Second);
        assertEquals("42", ((Second) second).data.get("account"));
        assertTrue(entered[0]);
        assertEquals(1, navigation.historySize());
        assertTrue(navigation.isCurrentInstanceOf(Second.class));

        // a back interceptor can refuse; an inactive screen ignores back
        navigation.setInterceptor(() -> false);
        navigation.handleBackPress();
        assertSame(second, shown(activity));
        navigation.setInterceptor(() -> true);
        ((Second) second).active = false;
        navigation.handleBackPress();
        assertSame(second, shown(activity));
        ((Second) second).active = true;

        navigation.handleBackPress();
        assertTrue(shown(activity) instanceof First);
        assertEquals(0, navigation.historySize());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
