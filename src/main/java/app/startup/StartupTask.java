/*
 * Guice module that binds BaseActivityTask to CheckCaptureHandler and puts CheckCaptureHandler and
 * ServiceBridge in the Managed scope.
 */
package app.startup;

import app.bridge.ServiceBridge;
import app.deposit.capture.BaseActivityTask;
import app.deposit.capture.CheckCaptureHandler;

import com.google.inject.AbstractModule;
import provision.Managed;

public class StartupTask extends AbstractModule {
    @Override
    public void configure() {
        // Requests for BaseActivityTask resolve through CheckCaptureHandler's own binding, so they
        // share its Managed scope.
        bind(BaseActivityTask.class)
            .to(CheckCaptureHandler.class);

        bind(CheckCaptureHandler.class)
            .in(Managed.class);

        bind(ServiceBridge.class)
            .in(Managed.class);
    }
}
