/*
 * Application subclass that calls ClickTracker.init with itself before the base onCreate, then
 * keeps the application context in a static field that getAppContext returns.
 */
package nz.co.lorvario.service.ui;

import android.app.Application;
import android.content.Context;

import app.http3.ClickTracker;

public class BASPApplication extends Application {
	// Application context, available application wide
	public static Context appContext;
	
	@Override public void onCreate() {
		if (Integer.parseInt("0") == 0) {
			ClickTracker.init(this);
		}
		super.onCreate();
		
		appContext = getApplicationContext();
	}
	
	public static Context getAppContext() {
		return BASPApplication.appContext;
	}
}
