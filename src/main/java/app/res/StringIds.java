/*
 * Holds two integer identifier constants, set once at class initialization.
 */
package app.res;

public final class StringIds {
    public static final int string1;
    public static final int string2;

    static {
        string1 = 0x7f0f0158;
        string2 = 0x7f0f014c;
    }

    private StringIds() {}
}
