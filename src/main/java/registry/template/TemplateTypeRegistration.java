package registry.template;

import component.SharedComponent;
import provision.LogLevel;

public class TemplateTypeRegistration extends LogLevel {


    @Override
    public void configure() {

        ofType(SharedComponent.class)
                .addItem(new SharedComponent());

    }

}
