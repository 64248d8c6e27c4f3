package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;
import nz.co.lorvario.service.ui.BASPApplication;

/**
 * State sensitive drawable backed by a 9-patch and coloured over using a single provided colour.
 */
public class NinePatchStateDrawable extends TintableDrawable {

    //Resources fields
    public int tintColor;
    public int fallbackColor;
    public int ninePatchResId;

    /**
     * Constructor.
     *
     * @param ninePatchResId   Resource id of the base 9-patch to be used.
     * @param tintColor     Colour to tint all elements of the 9-patch by.
     * @param fallbackColor Colour that can be used if a 9-patch does not exist
     *                      for the specified resource.
     */
    public NinePatchStateDrawable(int ninePatchResId, int tintColor, int fallbackColor) {
        this(ninePatchResId, tintColor, fallbackColor, true);
    }

    /**
     * Constructor.
     *
     * @param ninePatchResId   Resource id of the base 9-patch to be used.
     * @param tintColor     Colour to tint all elements of the 9-patch by.
     * @param fallbackColor Colour that can be used if a 9-patch does not exist
     *                      for the specified resource.
     * @param enableCaching determines whether caching is enabled for this class
     *                      or not.
     */
    public NinePatchStateDrawable(int ninePatchResId, int tintColor, int fallbackColor, boolean enableCaching) {
        super(enableCaching);
        this.ninePatchResId = ninePatchResId;
        this.tintColor = tintColor;
        this.fallbackColor = fallbackColor;
    }

    public final Drawable buildNinePatch() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        //Load the provided 9-patch image resource
        Bitmap bitmap = BitmapFactory.decodeResource(resources, this.ninePatchResId, options);

        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null) {
            bitmap.recycle();
            return new ColorDrawable(ContextCompat.getColor(BASPApplication.getAppContext(), fallbackColor));
        }

        //Generate a tinted bitmap containing all the image content
        Bitmap bitmapCopy = createTintedBitmap(this.ninePatchResId, this.tintColor);

        NinePatch patch = new NinePatch(bitmapCopy, chunk, null);
        bitmap.recycle();

        return new NinePatchDrawable(resources, patch);
    }

    /**
     * Builds the drawable, called by superclass to cache result.
     * This method should only be called by {@link TintableDrawable}
     *
     * @return {@link Drawable} instance based on constructor parameters.
     */
    @Override
    public Drawable buildDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable selectedPressedDrawable = new ColorDrawable(ContextCompat.getColor(BASPApplication.getAppContext(), fallbackColor));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedPressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedPressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, selectedPressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_active}, selectedPressedDrawable);

        stateListDrawable.addState(new int[]{}, buildNinePatch());
        return stateListDrawable;
    }

}
