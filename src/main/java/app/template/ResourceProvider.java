/*
 * Abstract base that keeps an Android Context and publishes the most recently constructed subclass
 * through a static instance, so code without a Context can fetch strings and drawables by key.
 */
package app.template;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class ResourceProvider {
    public Context context;
    public static ResourceProvider instance;

    // The most recently created provider becomes the shared instance.
    public ResourceProvider(Context context) {
        instance = this;
        this.context = context;
    }

    /**
     * Returns null until some subclass has been constructed.
     */
    public static ResourceProvider getInstance() {
        return instance;
    }

    abstract public String getStringResource(String key);
    abstract public Drawable getDrawableResource(String key);
}
