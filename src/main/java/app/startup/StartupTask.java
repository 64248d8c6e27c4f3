package app.startup;

import app.bridge.ServiceBridge;
import app.deposit.capture.BaseActivityTask;
import app.deposit.capture.CheckCaptureHandler;

import provision.BindingModule;
import provision.Managed;

public class StartupTask extends BindingModule {
    @Override
    public void configure() {
        bind(BaseActivityTask.class)
            .ofType(CheckCaptureHandler.class);

        bind(CheckCaptureHandler.class)
            .annotatedWith(Managed.class);

        bind(ServiceBridge.class)
            .annotatedWith(Managed.class);
    }
}
