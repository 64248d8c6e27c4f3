/*
 * Shows the icon of the ButtonStyles constant named by the first attribute of
 * Styleables.stepAttrs, falling back to GMmk when the name is missing or matches no constant.
 * setImage later swaps in another TintableDrawable's drawable.
 */
package nz.co.lorvario.phone.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.styles.Styleables;

import app.ui2.ButtonStyles;
import app.ui2.TintableDrawable;

public class TintedImageView extends ImageView {
    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.stepAttrs, 0, 0);


        try {
            String buttonStyleName = a.getString(0);
            ButtonStyles buttonStyle = ButtonStyles.GMmk;
            // valueOf throws on a null or unmatched name; the exception is swallowed, leaving GMmk
            // in place.
            try {
                buttonStyle = ButtonStyles.valueOf(buttonStyleName);
            } catch (Exception e) {
                //Do Nothing
            }
            if (buttonStyle == null) {
                buttonStyle = ButtonStyles.GMmk;
            }

            Drawable img = buttonStyle.getIcon().getDrawable();
            this.setImageDrawable(img);
        } finally {
            // Recycling in finally returns the TypedArray even if the icon lookup throws.
            a.recycle();
        }
    }

    public void setImage(TintableDrawable drawable) {
        setImageDrawable(drawable.getDrawable());
    }
}
