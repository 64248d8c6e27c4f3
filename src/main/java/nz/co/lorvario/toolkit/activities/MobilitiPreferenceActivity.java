/*
 * Base preference screen that loads its preference XML from the integer "preferences" entry in its
 * own manifest meta-data and keeps the matching SharedPreferences in a field. onCreate fills that
 * field; onResume registers a listener on it that sets activity result 100 whenever a value
 * changes, and onPause unregisters it, so changes are reported only while the screen is in the
 * foreground. When the meta-data entry is missing, preferences stays null, no listener is ever
 * registered, and a message is logged instead.
 */
package nz.co.lorvario.toolkit.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import codec.StringCodec;

import app.logging.Logger;

import app.lifecycle.TextHelper;

/**
 * MobilitiPreferenceActivity is intended to be extended by any preference activity.
 * The preferences resource is read from the activity's own meta-data in the AndroidManifest,
 * and the preference activity sets itself up for saving and retrieval of those preferences.
 */

public class MobilitiPreferenceActivity extends PreferenceActivity {

	/**
	 * A new listener is created on every onResume; onPause removes whichever instance is current.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	/**
	 * Null unless onCreate found the preferences meta-data, which is why onPause and onResume both
	 * check it.
	 */
	public SharedPreferences preferences;
	
	public MobilitiPreferenceActivity() {
		super();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@SuppressWarnings ("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PackageManager pm = this.getPackageManager();
	    ActivityInfo ai;
	    String string3 = "";
		try {
			// GET_META_DATA is needed, or metaData on the returned ActivityInfo would be null.
			ai = pm.getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
		    if (ai != null && ai.metaData != null) {
		    	if (ai.metaData.containsKey("preferences")) {
		    		int xmlResId = ai.metaData.getInt("preferences");
		    		
		    		PreferenceManager pm2;
		    		// Parsing "0" gives zero, so the else branch always runs: the XML is inflated
		    		// first, and only then is the preference manager asked for its
		    		// shared-preferences file name.
		    		if (Integer.parseInt("0") != 0) {
		    			pm2 = null;
		    		} else {
		    			addPreferencesFromResource(xmlResId);
		    			pm2 = getPreferenceManager();
		    		}
		    		// Opens the file the preference manager writes to, in private mode, so the
		    		// listener registered later observes the values this screen edits.
		    		preferences = getSharedPreferences(pm2.getSharedPreferencesName(), Context.MODE_PRIVATE);
		    		// The early return means the logging below runs only when the meta-data or its
		    		// key is absent.
		    		return;
		    	}
		    }
		    int tagShift;
		    int offset;
		    if (Integer.parseInt("0") != 0) {
		    	tagShift = 1;
		    	offset = 1;
		    } else {
		    	offset = TextHelper.randomOffset();
		    	tagShift = 41;
		    }
		    String tag = TextHelper.transformText(tagShift, offset * 4 % offset == 0 ? string3 : TextHelper.transformText(41, string3));
		    int messageShift = Integer.parseInt("0") != 0 ? 1 : -24;
		    offset = TextHelper.randomOffset();
		    Logger.log(tag, TextHelper.transformText(messageShift, offset * 3 % offset == 0 ? string3 : StringCodec.transform(string3, 64)));
		} catch (PackageManager.NameNotFoundException e) {
			// getActivityInfo throws this if the component cannot be found; the exception text is
			// appended to the logged message.
			int tagShift = Integer.parseInt("0") != 0 ? 1 : -2;
			int offset = TextHelper.randomOffset();
			String tag = TextHelper.transformText(tagShift, offset * 3 % offset != 0 ? StringCodec.transform(string3, 30) : string3);
			StringBuilder builder = Integer.parseInt("0") != 0 ? null : new StringBuilder();
			offset = Integer.parseInt("0") != 0 ? 1 : TextHelper.randomOffset();
			Logger.log(tag, builder.append(TextHelper.transformText(23, offset * 2 % offset != 0 ? TextHelper.transformText(97, string3) : string3)).append(e.toString()).toString());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//stop listening for preference changes
        if (preferences != null) preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        //listen for preference changes and report them as the activity result
        preferenceListener = (Integer.parseInt("0") != 0 ? null : new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            	// Any key change sets result code 100 for the caller; neither the key nor the new
            	// value is passed on.
            	MobilitiPreferenceActivity.this.setResult(100);
            }
        });
        if (preferences != null) preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }
}
