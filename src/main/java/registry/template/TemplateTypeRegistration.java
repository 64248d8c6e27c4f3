/*
 * Guice module that binds SharedComponent to one instance created when configure runs, so each
 * injection of SharedComponent receives that same object.
 */
package registry.template;

import component.SharedComponent;
import com.google.inject.AbstractModule;

public class TemplateTypeRegistration extends AbstractModule {


    @Override
    public void configure() {

        bind(SharedComponent.class)
                .toInstance(new SharedComponent());

    }

}
