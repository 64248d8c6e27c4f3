package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class TraceConfig {
    public static String prefix;
    public static boolean debug;
    public static AtomicBoolean enabled;

    static {
        int seed = text.TextHelper.randomValue();
        prefix = text.TextHelper.transformText(seed * 5 % seed != 0 ? text.TextHelper.transformText("", 110) : "", 124);
        debug = false;
        enabled = new AtomicBoolean(false);
    }
}
