/*
 * Static factory for Injector instances. The module-only overloads use Stage.DEVELOPMENT, and
 * every path builds the injector through a new j2.xSdS given the stage and the modules.
 */
package provision;

import j2.xSdS;

import java.util.Arrays;

public final class uOuH {

    private uOuH() {
    }

    public static Injector createInjector(Module... modules) {
        return createInjector(Arrays.asList(modules));
    }

    public static Injector createInjector(Iterable<? extends Module> modules) {
        return cE9X(Stage.DEVELOPMENT, modules);
    }

    public static Injector cE9X(Stage stage, Iterable<? extends Module> modules) {
        return new xSdS()
                .HCgz(stage)
                .cE9X(modules)
                .UWNB();
    }

}
