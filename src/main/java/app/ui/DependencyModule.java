/*
 * Guice module that binds LoadingDialog into the Managed scope for injection.
 */
package app.ui;

import com.google.inject.AbstractModule;
import provision.Managed;

public class DependencyModule extends AbstractModule {
 
    @Override
    public void configure() {
        bind(LoadingDialog.class).in(Managed.class);

    }
}
