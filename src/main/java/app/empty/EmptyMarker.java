/*
 * Final class with no members, so it cannot be subclassed and holds no state.
 */
package app.empty;

public final class EmptyMarker
{

}
