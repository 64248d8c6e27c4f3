/*
 * Guice module that binds TransferDraft and TransferClickHandler in the Managed scope, so their
 * instance lifetime follows that scope.
 */
package app.transfer.list;

import com.google.inject.AbstractModule;
import provision.Managed;
import app.transfer.TransferDraft;

public class TransferModuleSetup extends AbstractModule {

    @Override
    public void configure() {
        bind(TransferDraft.class).in(Managed.class);
        bind(TransferClickHandler.class).in(Managed.class);
    }
}
