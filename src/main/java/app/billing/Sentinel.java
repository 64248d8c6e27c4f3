/*
 * Declares an empty final class that has no members and cannot be subclassed.
 */
package app.billing;

public final class Sentinel {
}
