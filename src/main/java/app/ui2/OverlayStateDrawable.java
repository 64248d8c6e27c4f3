package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;
import nz.co.lorvario.service.ui.BASPApplication;

/**
 * State sensitive drawable backed by a bitmap and coloured over by two provided colours.
 */
public class OverlayStateDrawable extends TintableDrawable {

    public int baseBitmapId;
    public int normalColor;
    public int selectedColor;

    public int overlayBitmapId;
    public int normalOverlayColor;
    public int selectedOverlayColor;

    public int normalAltColor;
    public int selectedAltColor;

    public int topBitmapId;

    public Resources resources2;

    /**
     * Constructor.
     *
     * @param topBitmapId   Resource id of the bitmap blended on top.
     * @param baseBitmapId  Resource id of the base bitmap to be used.
     * @param normalColor   Colour to overlay on the base bitmap when in normal state.
     * @param selectedColor Colour to overlay on the base bitmap when in selected state,
     */
    public OverlayStateDrawable(int topBitmapId, int baseBitmapId, int overlayBitmapId, int normalColor, int normalAltColor, int normalOverlayColor,
                                int selectedColor, int selectedAltColor, int selectedOverlayColor) {
        this(topBitmapId, baseBitmapId, overlayBitmapId, normalColor, normalAltColor, normalOverlayColor,
                selectedColor, selectedAltColor, selectedOverlayColor, true);
    }

    /**
     * Constructor.
     *
     * @param topBitmapId   Resource id of the bitmap blended on top.
     * @param baseBitmapId  Resource id of the base bitmap to be used.
     * @param normalColor   Colour to overlay on the base bitmap when in normal state.
     * @param selectedColor Colour to overlay on the base bitmap when in selected state,
     */
    public OverlayStateDrawable(int topBitmapId, int baseBitmapId, int overlayBitmapId, int normalColor, int normalAltColor, int normalOverlayColor,
                                int selectedColor, int selectedAltColor, int selectedOverlayColor, boolean enableCaching) {
        super(enableCaching);

        Context appContext = BASPApplication.getAppContext();
        resources2 = appContext.getResources();
        this.topBitmapId = topBitmapId;
        this.baseBitmapId = baseBitmapId;
        this.overlayBitmapId = overlayBitmapId;

        this.normalColor = ContextCompat.getColor(appContext, normalColor);
        this.normalAltColor = ContextCompat.getColor(appContext, normalAltColor);
        this.selectedColor = ContextCompat.getColor(appContext, selectedColor);
        this.selectedAltColor = ContextCompat.getColor(appContext, selectedAltColor);
        this.selectedOverlayColor = ContextCompat.getColor(appContext, selectedOverlayColor);
        this.normalOverlayColor = ContextCompat.getColor(appContext, normalOverlayColor);

    }

    public final Bitmap blendBitmaps(Bitmap bottomBitmap, Bitmap topBitmap, int topBitmapFirstColor, int topBitmapSecondColor) {
        // Overlay topBitmaps over bottomBitmaps and returns resultant bitmap
        assert topBitmap.getWidth() == bottomBitmap.getWidth();
        int w = bottomBitmap.getWidth();

        assert topBitmap.getHeight() == bottomBitmap.getHeight();
        int h = bottomBitmap.getHeight();

        int[] backPixels = new int[w * h];
        bottomBitmap.getPixels(backPixels, 0, w, 0, 0, w, h);

        int[] frontPixels = new int[w * h];
        topBitmap.getPixels(frontPixels, 0, w, 0, 0, w, h);

        int red1, green1, blue1;
        int red2, green2, blue2;

        red1 = Color.red(topBitmapFirstColor);
        green1 = Color.green(topBitmapFirstColor);
        blue1 = Color.blue(topBitmapFirstColor);

        red2 = Color.red(topBitmapSecondColor);
        green2 = Color.green(topBitmapSecondColor);
        blue2 = Color.blue(topBitmapSecondColor);

        int index = 0;
        for (int y = 0; y < h; ++y) {
            int r = red1 + (red2 - red1) * y / h;
            int g = green1 + (green2 - green1) * y / h;
            int b = blue1 + (blue2 - blue1) * y / h;

            for (int x = 0; x < w; ++x) {

                int backPix;
                int frontPix;
                int topBitmapAlpha;

                backPix = backPixels[index];
                frontPix = frontPixels[index];
                topBitmapAlpha = Color.alpha(frontPix);

                if (topBitmapAlpha == 0) {
                    // Optimisation for if nothing needs to be done (source is transparent)
                    index++;
                    continue;
                }

                int newR = (r * topBitmapAlpha / 255) + Color.red(backPix) * (255 - topBitmapAlpha) / 255;
                int newG = (g * topBitmapAlpha / 255) + Color.green(backPix) * (255 - topBitmapAlpha) / 255;
                int newB = (b * topBitmapAlpha / 255) + Color.blue(backPix) * (255 - topBitmapAlpha) / 255;

//-- set new pixel color to target bitmap
                backPixels[index] = Color.argb(255, newR, newG, newB);
                index++;
            }
        }

        bottomBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bottomBitmap.setPixels(backPixels, 0, w, 0, 0, w, h);
        return bottomBitmap;
    }

    public final Bitmap loadBitmap(int id) {
        if (id == 0) {
            return null;
        } else {
            return BitmapFactory.decodeResource(resources2, id);
        }
    }

    public final Bitmap composeBitmap(int firstCo, int secondCo, int thirdCo) {
        Bitmap baseBitmap = loadBitmap(baseBitmapId);
        if (baseBitmap == null) {
            return null;
        }

        Bitmap overlayBitmap = loadBitmap(overlayBitmapId);
        if (overlayBitmap != null) {
            baseBitmap = blendBitmaps(baseBitmap, overlayBitmap, firstCo, secondCo);
        }

        Bitmap topBitmap = loadBitmap(topBitmapId);
        if (topBitmap != null) {
            baseBitmap = blendBitmaps(baseBitmap, topBitmap, thirdCo, thirdCo);
        }

        return baseBitmap;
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
        Drawable selectedDrawable = new BitmapDrawable(resources2, composeBitmap(selectedColor, selectedAltColor, selectedOverlayColor));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);

        Drawable drawable = new BitmapDrawable(resources2, composeBitmap(normalColor, normalAltColor, normalOverlayColor));
        stateListDrawable.addState(new int[]{}, drawable);
        return stateListDrawable;
    }
}
