package app.ui;

/**
 * View lifecycle listener, handling when views are attached or detached from
 * the window.
 */
public interface ViewLifecycleListener {
	/**
	 * Called when the underlying view is attached to the window.
	 * 
	 * @param configurationListener
	 *            a listener for configuration changes
	 */
	public void onViewAttached(ConfigurationListener configurationListener);

	/**
	 * Called when the underlying view is detached from the window.
	 * 
	 * @param configurationListener
	 *            a listener for configuration changes
	 */
	public void onViewDetached(ConfigurationListener configurationListener);
}
