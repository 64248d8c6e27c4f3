package app.ui;

import provision.BaseModule;
import provision.Managed;

public class DependencyModule extends BaseModule {
 
    @Override
    public void injectDependencies() {
        bind(LoadingDialog.class).to(Managed.class);

    }
}
