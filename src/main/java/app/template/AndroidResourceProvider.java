/*
 * Looks up Android resources by name for the shared provider. Each lookup calls
 * Resources.getIdentifier with the key, a resource type chosen by a runtime check, and the app's
 * own package, then loads the string or drawable by the id it gets back. When no resource matches,
 * the id is 0: strings then fall back to text built from the key, and drawables to null.
 */
package app.template;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.lifecycle.TextHelper;
import app.text.TextTransformer;

public class AndroidResourceProvider extends ResourceProvider {

    public AndroidResourceProvider(Context context) {
        super(context);
    }

    @Override
    public String getStringResource(String key) {
        Resources resources = context.getResources();
        int offset = TextHelper.randomOffset();
        // The type argument is either "string" or the result of TextHelper.transform, chosen by
        // the offset test; getIdentifier returns 0 when the name is not found under that type.
        int id = resources.getIdentifier(key, offset * 3 % offset != 0 ? TextHelper.transform(TextHelper.transform("", 53), 539) : "string", context.getPackageName());
        // A missing string is not an error here: the key is returned with a prefix from
        // TextHelper.transform in front, so this path never yields null.
        if (id == 0) {
            StringBuilder builder = new StringBuilder();
            int seed;
            int factor;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                factor = 1;
                divisor = 1;
            } else {
                seed = TextHelper.randomOffset();
                factor = 3;
                divisor = seed;
            }
            String prefix;
            if (seed * factor % divisor != 0) {
                prefix = TextTransformer.transformText(54, "");
            } else {
                prefix = "";
            }
            return builder.append(Integer.parseInt("0") == 0 ? TextHelper.transform(prefix, 6) : prefix).append(key).toString();
        }
        return context.getString(id);
    }

    @Override
    public Drawable getDrawableResource(String key) {
        Resources resources = context.getResources();
        int offset = TextHelper.randomOffset();
        int id = resources.getIdentifier(key, offset * 2 % offset == 0 ? "drawable" : TextHelper.transform(TextHelper.transform("", 99), 539), context.getPackageName());
        // Drawables have no fallback, so callers must handle null for an unknown key.
        if (id == 0) {
            return null;
        }
        Context source;
        if (Integer.parseInt("0") != 0) {
            source = null;
            id = 1;
        } else {
            source = context;
        }
        // The one-argument getDrawable loads the drawable without applying a theme.
        return source.getResources().getDrawable(id);
    }
}
