package app.http3;

import android.app.Application;

import app.config2.ServiceRegistry;
import app.core.SdkInitializer;

/**
 * Stand-in for the analytics agent's callback core (outside code, not in this repository): ClickTracker hands it
 * the application at start, which starts the agent with its configuration, and each user action afterwards.
 */
public final class ThreadFlags {

    public enum Action { START, RESUME, NAVIGATION, BACK, PRESS }

    // the callback core's switches: verbose turns on the web-request tracing of EventDispatcher
    public static class Flags {
        public boolean verbose;
    }

    public static final Flags flags = new Flags();

    public static Application application;
    public static ServiceRegistry configuration;

    private ThreadFlags() {
    }

    public static void init(Application app, ServiceRegistry config) {
        application = app;
        configuration = config;
        SdkInitializer.initWithApplication(app, config.getConfiguration());
    }

    public static void track(Action action) {
    }

    public static void track(Action action, Object target) {
        track(action);
    }
}
