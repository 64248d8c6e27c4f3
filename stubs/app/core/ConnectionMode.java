package app.core;

import android.app.Activity;
import android.app.Application;

import app.config2.PrivacyPolicy;
import app.config2.SslSettings;
import app.config4.RequestThrottle;
import app.database.EventDispatchThread;
import app.database.RecordStore;
import app.init.InitCallbacks;
import app.lifecycle.LifecycleRegistrar;
import app.log.AppUtils;

/**
 * Stand-in for the analytics agent's core (outside code): it starts the agent (configuration, events store, write
 * queue, crash handler, the tracker of the activity in front), keeps the session state and saves each finished
 * event into the write queue with the session's batch header. The agent has no uploader here: events stay in the store.
 */
public class ConnectionMode {

    public static final String tag = TraceConfig.prefix + "Core";
    public static volatile RecordStore sessionHandler;
    public static final SessionController sessionController = new SessionController();
    public static volatile long visitorId;
    public static volatile CrashHandler crashHandler;
    // tells the device metrics which activity is in front and its display
    public static LifecycleRegistrar screens;
    public static Application screensApplication;

    public static class SessionController {
        private volatile boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static synchronized void init(Application application, Activity activity, SslSettings settings, InitCallbacks callbacks) {
        SdkCore core = SdkCore.getInstance();
        core.init(settings, application);
        sessionHandler = new RecordStore(application);
        visitorId = sessionHandler.generateId();
        createSessionPacket(true, new PrivacyPolicy(core.session.loadSettings()), HybridClock.millis());
        TraceConfig.enabled.set(true);
        if (screens != null) {
            screens.unregister(screensApplication);
        }
        screens = new LifecycleRegistrar();
        screens.register(application);
        screensApplication = application;
        EventDispatchThread.getInstance().start();
        if (crashHandler == null) {
            crashHandler = new CrashHandler(new Crypto());
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                try {
                    crashHandler.uncaughtException(thread, error);
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, error);
                    }
                }
            });
        }
    }

    public static boolean isEnabled() {
        return TraceConfig.enabled.get() && sessionController.isActive() && sessionHandler != null;
    }

    public static void logThreadName(String message) {
        if (TraceConfig.debug) {
            AppUtils.logLongMessage(tag, Thread.currentThread().getName() + " " + message);
        }
    }

    /** Saves a finished event of a sampled session, if the session's privacy settings allow its kind. */
    public static void sendPacket(Packet packet) {
        RequestThrottle session = packet.session;
        if (!isEnabled() || session == null || session.isBlocked()) {
            return;
        }
        if (packet.getKind() != null && !session.getConfig().allows(packet.getKind())) {
            return;
        }
        String header = "vi=" + visitorId + "&sn=" + session.getBaseTime() + "&ss=" + session.generation;
        EventDispatchThread.getInstance().enqueue(new EventDispatchThread.QueuedEvent(header, packet.describe().toString(),
                session, SdkCore.getInstance().getConfig().getSessionId(), packet.getCreated(), 1, session.getSourceTag()));
    }

    /** An action's enter (1) and leave (2) marks: the enter is kept in the action; a forced leave closes and saves it. */
    public static void createPacket(String name, int type, long parentTag, TaskNode node, RequestThrottle session, int serverId) {
        if (type == 2) {
            node.scheduleSend();
            sendPacket(node);
        }
    }

    /**
     * Takes a closed segment that is not saved (a discarded action) out of the send-tick table; this agent keeps no
     * such table (it has no uploader), so nothing is left to do.
     */
    public static void enqueuePacket(Packet packet) {
    }

    /** The web request tag of the current session when no user action is open. */
    public static DiskEntry getOrCreateSession() {
        RequestThrottle session = RequestThrottle.current();
        return isEnabled() && session != null && !session.isBlocked()
                ? new DiskEntry(0L, SdkCore.getInstance().getConfig().getSessionId(), session) : null;
    }

    /** Writes what is waiting in the queue, within the given time (used after a crash). */
    public static void startSdk(long waitMillis) {
        if (sessionHandler != null) {
            EventDispatchThread.getInstance().flushQueue();
        }
    }

    public static void flushQueues() {
        startSdk(0L);
    }

    public static void trackSessionEvent(RequestThrottle session) {
        logThreadName("user tag " + session.getSourceTag());
    }

    /** Starts a new session (a new sampling decision) with the given privacy settings. */
    public static void createSessionPacket(boolean newVisit, PrivacyPolicy policy, long time) {
        RequestThrottle session = RequestThrottle.performCommonInstanceSetup(policy, time);
        session.handleTrafficLimitation(SdkCore.getInstance().getConfig());
        sessionController.setActive(true);
    }

    public static void scheduleSessionPacket(boolean newVisit, PrivacyPolicy policy) {
        createSessionPacket(newVisit, policy, HybridClock.millis());
    }
}
