/*
 * Empty final class that declares no fields, methods or constructors.
 */
package marker;

public final class SentinelMarker {
}
