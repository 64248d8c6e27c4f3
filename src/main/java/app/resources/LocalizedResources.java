package app.resources;

import android.content.Context;
import android.content.res.Resources;

// The activity's resources as its WrappedResourcesFragment wraps them
public class LocalizedResources extends Resources {

    public final Context context;

    public LocalizedResources(Resources resources, Context context) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        this.context = context;
    }
}
