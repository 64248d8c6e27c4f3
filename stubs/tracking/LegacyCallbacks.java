package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.TraceConfig;
import app.lifecycle2.RequestTracker;
import app.timing.TimingPhase;
import app.trace.Trace;

/**
 * Stand-in for the analytics agent's activity lifecycle callbacks before Android 10 (outside code): created,
 * started and resumed are the phases of a display, which ends once the main thread is done with the resume; a
 * destroyed activity's pending display is closed.
 */
public class LegacyCallbacks implements Application.ActivityLifecycleCallbacks {

    protected final RequestTracker tracker;
    protected final ActivityTracker keys;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LegacyCallbacks(RequestTracker tracker, ActivityTracker keys) {
        this.tracker = tracker;
        this.keys = keys;
    }

    protected void phase(Activity activity, TimingPhase phase) {
        if (TraceConfig.enabled.get()) {
            tracker.load(keys.keyOf(activity), phase);
        }
    }

    protected void displayed(Activity activity) {
        Key key = keys.keyOf(activity);
        Trace<TimingPhase> display = tracker.entries.get(key);
        if (display != null) {
            tracker.submit(display);
            tracker.cancel(key);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        phase(activity, TimingPhase.START);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        phase(activity, TimingPhase.UPPER);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        phase(activity, TimingPhase.TAIL);
        main.post(() -> displayed(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        tracker.cancel(keys.keyOf(activity));
    }
}
