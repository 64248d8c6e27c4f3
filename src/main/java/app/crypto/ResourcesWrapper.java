/*
 * A PatternResources subclass built from the usual assets, metrics and configuration. The Context
 * argument is accepted but not passed to the superclass. Each override calls super directly, so
 * boolean, integer and string lookups behave exactly as in PatternResources.
 */
package app.crypto;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ResourcesWrapper extends PatternResources {
    public ResourcesWrapper(AssetManager assets, DisplayMetrics metrics, Configuration config,
                            Context context) {
        super(assets, metrics, config);
    }

	@Override
	public boolean getBoolean(int id) {
		return super.getBoolean(id);
	}

	@Override
	public int getInteger(int id) {
		return super.getInteger(id);
	}

	@Override
	public String getString(int id) {
		return super.getString(id);
	}
}
