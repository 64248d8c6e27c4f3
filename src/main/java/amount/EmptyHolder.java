/*
 * Declares a final class with no fields or methods.
 */
package amount;

public final class EmptyHolder {
}
