package app.transfer.list;

import provision.LogLevel;
import provision.Managed;
import app.transfer.TransferDraft;

public class TransferModuleSetup extends LogLevel {

    @Override
    public void configure() {
        bind(TransferDraft.class).addAnnotation(Managed.class);
        bind(TransferClickHandler.class).addAnnotation(Managed.class);
    }
}
