/*
 * Forwards lifecycle callbacks to SdkInitializer, flushing events when started and settings when
 * stopped.
 */
package app.core;

import callbacks.LifecycleListener;

public class ForegroundListener implements LifecycleListener {
    @Override
    public void onStart() {
        SdkInitializer.flushEvents();
    }

    @Override
    public void onStop() {
        SdkInitializer.flushSettings();
    }
}
