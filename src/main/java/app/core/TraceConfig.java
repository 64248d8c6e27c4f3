/*
 * Holds process-wide trace settings: a log tag prefix built at class load, a debug flag that gates
 * diagnostic logging elsewhere, and an atomic enabled flag, both flags starting false.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class TraceConfig {
    public static String prefix;
    public static boolean debug;
    public static AtomicBoolean enabled;

    static {
        int seed = app.lifecycle.TextHelper.randomValue();
        prefix = app.lifecycle.TextHelper.transformText(seed * 5 % seed != 0 ? app.lifecycle.TextHelper.transformText("", 110) : "", 124);
        debug = false;
        enabled = new AtomicBoolean(false);
    }
}
