/*
 * Abstract base for Filter implementations that adds no members, leaving test to subclasses.
 */
package app.filter;

public abstract class FilterBase<T> implements Filter<T> {
}
