/*
 * Declares a final class containing no fields, constructors or methods.
 */
package app.ui;

public final class UiConstants {
}
