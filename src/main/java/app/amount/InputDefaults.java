/*
 * Declares an empty final class with no members in this package.
 */
package app.amount;

public final class InputDefaults {}
