/*
 * Connects activity lifecycle events to DeviceInfoCollector. register builds an ActivityTracker
 * with a DisplayInfoProvider, passes this object as both its tag listener and its display
 * listener, and registers the tracker with the application. Tag changes and display changes are
 * forwarded to the collector singleton. unregister removes the tracker and drops the reference,
 * and it does nothing if no tracker is held.
 */
package app.lifecycle;

import android.app.Application;

import d1.DefaultActivityKeyResolver;

import app.device.DeviceInfoCollector;

public class LifecycleRegistrar implements LogLevel, a1.DisplayInfoListener {
    public ActivityTracker callbacks;

    public void register(Application application) {
        a1.DisplayInfoFactory displayProvider = new DisplayInfoProvider();
        ActivityTracker activityTracker = new ActivityTracker(new DefaultActivityKeyResolver(), this, displayProvider, this);
        this.callbacks = activityTracker;
        application.registerActivityLifecycleCallbacks(activityTracker);
    }


    @Override // app.lifecycle.LogLevel
    public void onTagChanged(String tag) {
        DeviceInfoCollector.getInstance().setCustomTag(tag);
    }

    @Override // a1.DisplayInfoListener
    public void onDisplayInfoChanged(display.DisplayInfo info) {
        DeviceInfoCollector.getInstance().setDisplayInfo(info);
    }

    public void unregister(Application application) {
        if (this.callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.callbacks);
            this.callbacks = null;
        }
    }
}
