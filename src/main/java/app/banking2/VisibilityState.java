/*
 * Base for objects shown and hidden on layout changes; register and unregister add this to and
 * remove it from the MainContainerFragment service's listeners, so call them in pairs.
 */
package app.banking2;

import app.di.ServiceLocator;

public abstract class VisibilityState {

    public abstract void show();
    public abstract void hide();

    public void register() {
        ServiceLocator.getService(MainContainerFragment.class).addLayoutListener(this);
    }

    public void unregister() {
        ServiceLocator.getService(MainContainerFragment.class).removeLayoutListener(this);
    }
}
