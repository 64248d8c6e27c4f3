/*
 * Declares a final class that has no members of its own.
 */
package app.ui;

public final class DialogUtils {
}
