/*
 * Final class with no fields, methods or constructors beyond the default.
 */
package app.device;

public final class EmptyMarker {
}
