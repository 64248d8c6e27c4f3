/*
 * Guice module that registers PopupPresenter as an untargeted binding and binds
 * MainContainerFragment in the scope tied to the Managed annotation.
 */
package registry.transfer;

import app.banking2.MainContainerFragment;
import app.banking2.PopupPresenter;
import com.google.inject.AbstractModule;
import provision.Managed;

public class TransferTypeRegistration extends AbstractModule {


    @Override
    public void configure() {

        // With no target, Guice builds PopupPresenter itself through its injectable constructor.
        bind(PopupPresenter.class);

        bind(MainContainerFragment.class)
                .in(Managed.class);
    }
}
