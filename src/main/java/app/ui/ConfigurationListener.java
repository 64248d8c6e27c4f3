package app.ui;

import android.content.res.Configuration;

/**
 * Interface definition for android configuration change listener
 */
public interface ConfigurationListener {
	/**
	 * This is called when the overall configuration of the Android device has
	 * changed - e.g. when the Android device orientation changes.
	 * 
	 * @param newConfig
	 *            the new device configuration
	 */
	public void onConfigurationChanged(Configuration newConfig);

}
