/*
 * Declares an empty interface with no methods.
 */
package app.screen;

public interface Tag {
}
