/*
 * Declares an empty final type with no members of its own.
 */
package marker;

public final class SignMarker {
}
