/*
 * Activity that builds its Resources once, on the first request, and returns that same object for
 * every later call.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps the resources in {@link LocalizedResources} when {@link StringTable} is enabled.
 */
public class WrappedResourcesFragment extends FragmentActivity {

    public static final List<String> registeredTags = new ArrayList<>();
    public static final HashMap<String, Constructor> constructorCache = new HashMap<>();
    public static final Class[] constructorSignature = new Class[]{
            Context.class,
            AttributeSet.class
    };

    public Resources wrappedResources;

    @Override
    public Resources getResources() {
        // StringTable.getEnabled is checked only on this first call; toggling it later doesn't
        // change an activity that has already chosen its resources. LocalizedResources gets the
        // unwrapped resources plus the application context.
        if (wrappedResources == null) {
            wrappedResources = StringTable.getEnabled()
                    ? new LocalizedResources(
                    super.getResources(),
                    getApplicationContext())
                    : super.getResources();
        }
        return wrappedResources;
    }

}
