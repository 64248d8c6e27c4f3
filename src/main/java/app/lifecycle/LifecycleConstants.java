/*
 * Holds no members; the final class only declares a name in this package.
 */
package app.lifecycle;

public final class LifecycleConstants {
}
