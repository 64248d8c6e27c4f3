/*
 * Declares an empty final class with no members or behavior.
 */
package app.ui.builder;

public final class PopUpUtils
{
}
