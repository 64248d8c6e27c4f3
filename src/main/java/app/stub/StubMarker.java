/*
 * Declares an empty final type with no members of its own.
 */
package app.stub;

public final class StubMarker {
}
