/*
 * Holds one fixed style resource ID, which must match the generated resources.
 */
package app.util;

public final class StyleIds {
    public static final int styleId = 2131558409;

    private StyleIds() { }

}
