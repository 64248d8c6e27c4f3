/*
 * Declares an empty final class with no fields or methods.
 */
package drawable;

public final class Defaults {
}
