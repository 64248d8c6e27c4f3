/*
 * Holds one integer identifier constant, assigned once at class initialization.
 */
package app.res;

public final class ArrayIds {
    public static final int array1;

    static {
        array1 = 0x7f040000;
    }

    private ArrayIds() {}
}
