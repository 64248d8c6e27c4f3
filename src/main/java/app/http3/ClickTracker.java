/*
 * Static entry points that turn app lifecycle and UI interactions into ThreadFlags.track calls,
 * each tagged with one ThreadFlags.Action. init hands the Application and the ServiceRegistry
 * instance to ThreadFlags. The argument-free methods forward unconditionally, while the View and
 * MenuItem variants first check TraceConfig.enabled and then pass the touched object along with
 * the action.
 */
package app.http3;

import android.app.Application;
import android.view.MenuItem;
import android.view.View;

import app.config2.ServiceRegistry;
import app.core.TraceConfig;
import app.lifecycle.TextHelper;

public final class ClickTracker {

    private ClickTracker() {
    }

    /**
     * Tag string made of TraceConfig.prefix followed by a text produced by
     * TextHelper.transformText, fixed once when the class loads.
     */
    public static final String prefix;

    static {
        StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
        int offset = TextHelper.getRuntimeOffset();
        prefix = builder.append(TextHelper.transformText(116, offset * 4 % offset == 0 ? "" : TextHelper.transformText(82, ""))).toString();
    }

    public static boolean enabled = false;
    public static boolean initialized = false;

    public static void init(Application application) {
        ThreadFlags.init(application, ServiceRegistry.getInstance());
    }

    public static void trackStart() {
        ThreadFlags.track(ThreadFlags.Action.START);
    }

    public static void trackResume() {
        ThreadFlags.track(ThreadFlags.Action.RESUME);
    }

    public static void trackNavigation() {
        ThreadFlags.track(ThreadFlags.Action.NAVIGATION);
    }

    public static void trackBack() {
        ThreadFlags.track(ThreadFlags.Action.BACK);
    }

    /**
     * Sends PRESS, the same action trackMenuItemPress uses, but with no target attached.
     */
    public static void trackExit() {
        ThreadFlags.track(ThreadFlags.Action.PRESS);
    }

    /**
     * The TraceConfig.enabled check runs on each call, so events that arrive while tracing is off
     * are dropped rather than queued.
     */
    public static void trackViewChange(View view, int position) {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        ThreadFlags.track(ThreadFlags.Action.RESUME, view);
    }

    public static void trackViewPress(View view) {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        ThreadFlags.track(ThreadFlags.Action.NAVIGATION, view);
    }

    public static void trackViewScroll(View view, int scrollY) {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        ThreadFlags.track(ThreadFlags.Action.BACK, view);
    }

    public static void trackMenuItemLongPress(MenuItem item) {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        ThreadFlags.track(ThreadFlags.Action.START, item);
    }

    public static void trackMenuItemPress(MenuItem item) {
        if (!TraceConfig.enabled.get()) {
            return;
        }
        ThreadFlags.track(ThreadFlags.Action.PRESS, item);
    }
}
