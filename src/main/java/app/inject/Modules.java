package app.inject;

import com.google.inject.Binder;

import com.google.inject.Module;

/**
 * Utility class for {@link Module}.
 *
 */
public final class Modules {

	public static final Module NO_OP_MODULE = new Module() {
		@Override
		public void configure(Binder binder) {
			// No operation.
		}
	};

	private Modules() {
		// no instances
	}
}
