package app.di;

import provision.BaseRegistrar;
import provision.Managed;

import app.crypto.KeyboardVisibilityDetector;
import app.crypto.NavigationController;
import crypto.PreferenceStore;

public class ComponentRegistrar extends BaseRegistrar {

    @Override
    public void register() {
        annotate(NavigationController.class).addAnnotation(Managed.class);
        annotate(PreferenceStore.class).addAnnotation(Managed.class);
        annotate(KeyboardVisibilityDetector.class).addAnnotation(Managed.class);
    }
}
