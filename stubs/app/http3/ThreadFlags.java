package app.http3;

import android.app.Application;

import app.config2.ServiceRegistry;

/**
 * Stand-in for the analytics agent's callback core (outside code, not in this repository): ClickTracker hands it
 * the application at start and each user action afterwards.
 */
public final class ThreadFlags {

    public enum Action { START, RESUME, NAVIGATION, BACK, PRESS }

    public static Application application;
    public static ServiceRegistry configuration;

    private ThreadFlags() {
    }

    public static void init(Application app, ServiceRegistry config) {
        application = app;
        configuration = config;
    }

    public static void track(Action action) {
    }

    public static void track(Action action, Object target) {
        track(action);
    }
}
