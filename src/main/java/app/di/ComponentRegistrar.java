/*
 * Registers three types with the Guice injector under the Managed scope, so any injector built
 * with this module supplies them according to that scope.
 */
package app.di;

import com.google.inject.AbstractModule;
import provision.Managed;

import app.crypto.KeyboardVisibilityDetector;
import app.crypto.ConnectionMode;
import app.crypto.PreferenceStore;

public class ComponentRegistrar extends AbstractModule {

    @Override
    protected void configure() {
        bind(ConnectionMode.class).in(Managed.class);
        bind(PreferenceStore.class).in(Managed.class);
        bind(KeyboardVisibilityDetector.class).in(Managed.class);
    }
}
