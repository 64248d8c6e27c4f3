package app.lifecycle2;

import android.app.Application;
import android.os.Build;

import app.core.HybridClock;

import app.cache.ErrorLogger;
import app.cache.ResultDispatcher;

import app.net.ConnectionFactory;
import app.net.LastSegmentResolver;

import tracking.ActivityTracker;
import tracking.LegacyCallbacks;
import tracking.Sdk29Callbacks;

import config.ConfigImpl;

import data.DataSourceFactory;

public class ActivityCallbackRegistrar {

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public void unregister(Application application) {
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    public void register(Application application, HybridClock clock) {
        ConnectionFactory fetcher = new ConnectionFactory(new LastSegmentResolver());
        ConfigImpl config = new ConfigImpl(clock);

        RequestTracker tracker = new RequestTracker(
                new DataSourceFactory(), new ResultDispatcher(), new ErrorLogger(),
                config, fetcher);
        ActivityTracker observer = new ActivityTracker();

        Application.ActivityLifecycleCallbacks callbacks;

        if (Build.VERSION.SDK_INT >= 29) {
            callbacks = new Sdk29Callbacks(tracker, observer);
        } else {
            callbacks = new LegacyCallbacks(tracker, observer);
        }

        lifecycleCallbacks = callbacks;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

}
