/*
 * Guice module that binds EventBridge to one instance made in configure, so each injection gets
 * that same object.
 */
package app.approvals.ui;

import bridge.EventBridge;
import com.google.inject.AbstractModule;

/**
 * Registers a new {@link EventBridge}.
 */

public class ApprovalsPage extends AbstractModule {

    @Override
    public void configure() {
        bind(EventBridge.class).toInstance(new EventBridge());
    }
}
