package app.http3;

import android.app.Application;

import android.view.MenuItem;
import android.widget.TextView;

import app.config2.ServiceRegistry;
import app.config2.SslSettings;
import app.core.HybridClock;
import app.core.PingSession;
import app.core.SdkInitializer;
import app.lifecycle2.ActivityCallbackRegistrar;
import app.log.AppUtils;
import app.net.ConnectionOpener;
import clock.RequestClock;

/**
 * Stand-in for the analytics agent's callback core (outside code, not in this repository): ClickTracker hands it
 * the application at start, which starts the agent with its configuration (web-request tracing and activity display
 * tracking as the configuration switches them), and each user action afterwards.
 */
public final class ThreadFlags {

    public enum Action { START, RESUME, NAVIGATION, BACK, PRESS }

    // the callback core's switches: verbose turns on the web-request tracing of EventDispatcher
    public static class Flags {
        public boolean verbose;
    }

    public static final Flags flags = new Flags();

    // keeps the last web request event a tracker sent, for its log line
    public static boolean recording;

    public static Application application;
    public static ServiceRegistry configuration;
    public static ActivityCallbackRegistrar lifecycle;

    private ThreadFlags() {
    }

    public static void init(Application app, ServiceRegistry config) {
        configuration = config;
        SslSettings settings = config.getConfiguration();
        flags.verbose = settings.webRequestTiming;
        if (lifecycle != null) {
            lifecycle.unregister(application);
            lifecycle = null;
        }
        if (settings.activityMonitoring) {
            lifecycle = new ActivityCallbackRegistrar();
            lifecycle.register(app, HybridClock.instance);
        }
        application = app;
        SdkInitializer.initWithApplication(app, settings);
    }

    /** The User-Agent an HttpURLConnection sends when the app sets none. */
    public static String defaultFlag() {
        return System.getProperty("http.agent", "");
    }

    public static void track(Action action) {
        track(action, null);
    }

    /** Opens a user action named after the gesture and its target; it closes itself after the agent's wait period. */
    public static void track(Action action, Object target) {
        if (!SdkInitializer.isEnabled()) {
            return;
        }
        String name = action.name();
        if (target instanceof TextView) {
            name += " on " + ((TextView) target).getText();
        } else if (target instanceof MenuItem) {
            name += " on " + ((MenuItem) target).getTitle();
        } else if (target != null) {
            name += " on " + target.getClass().getSimpleName();
        }
        final long start = HybridClock.millis();
        final int sequence = AppUtils.nextId();
        PingSession userAction = ConnectionOpener.open(name, new RequestClock() {
            @Override
            public long getTimestamp() {
                return start;
            }

            @Override
            public int getLimit() {
                return sequence;
            }
        });
        userAction.startWithDelay(PingSession.pingInterval);
    }
}
