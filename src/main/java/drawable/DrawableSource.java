/*
 * Declares a holder whose Drawable can be read and replaced.
 */
package drawable;

import android.graphics.drawable.Drawable;

 public interface DrawableSource {
     Drawable getDrawable();
    void setDrawable(Drawable mDrawable);


}
