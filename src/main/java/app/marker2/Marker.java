/*
 * Generic marker interface with no members, typed by parameter T.
 */
package app.marker2;

public interface Marker<T>
{
}
