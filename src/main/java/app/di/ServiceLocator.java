/*
 * Keeps a single static Guice injector and offers lookups against it. init must run before any
 * lookup: getService and getManager throw when no injector is set, while findService returns null
 * instead.
 */
package app.di;

import com.google.inject.Injector;
import com.google.inject.Guice;
import com.google.inject.Module;

import app.lifecycle.TextHelper;

public class ServiceLocator {

    public static Injector container;

    public static Injector getContainer() {
        return container;
    }

    public static <T> T getService(Class<T> cl) {
        if (container == null) {
            // Fails fast here, so callers never receive null only because the container was not
            // initialised.
            throw new NullPointerException(TextHelper.transformText(-44, ""));
        }

        return container.getInstance(cl);
    }

    public static <T> T getManager(Class<T> cl) {
        return getService(cl);
    }

    @Deprecated
    public static <T> T findService(Class<T> cl) {
        if (container != null) {
            return container.getInstance(cl);
        }

        return null;
    }

    /**
     * Each call builds a new injector and replaces the previous one for all later lookups.
     */
    public static void init(Module... module) {
        container = Guice.createInjector(module);
    }
}
