/*
 * Static helper that wraps an existing object in a Binding; it cannot be instantiated.
 */
package app.inject;

import provision.Binding;

/**
 * Utility class for {@link Binding}.
 *
 */
public final class Providers {

	/**
	 * The private constructor blocks instances.
	 */
	private Providers() {
		// no instances
	}

	/**
	 * The returned get() hands back the same reference on every call, null included, without
	 * copying it.
	 */
	public static <T> Binding<T> of(final T instance) {
		return new Binding<T>() {

			@Override
			public T get() {
				return instance;
			}

			@Override
			public java.lang.String toString() {
				return instance + ")";
			}
		};
	}
}
