/*
 * Single-method predicate that accepts or rejects values of type T.
 */
package app.filter;

public interface Filter<T> {
    boolean test(final T value);
}
