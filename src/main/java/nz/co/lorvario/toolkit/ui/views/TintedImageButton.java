/*
 * An ImageButton that colours its image from a ColorStateList. The tint is read from XML
 * attributes when the view is inflated, or set later through setColorFilter(ColorStateList). It is
 * applied again whenever the drawable state changes, so the colour follows states such as pressed.
 * The background setters also keep the padding the button had before the new background.
 */
package nz.co.lorvario.toolkit.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.logging.StyleableIds;

public class TintedImageButton extends ImageButton {

    /**
     * Stays null for a button built with only a Context until setColorFilter(ColorStateList) is
     * called; drawableStateChanged skips tinting while it is null.
     */
    public ColorStateList tint;

    public TintedImageButton(Context context) {
        super(context);
    }

    public TintedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintedImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    public final void applyTint() {
        // Picks the colour that matches the current drawable state, falling back to 0 when no
        // state in the list matches.
        this.setColorFilter(this.tint.getColorForState(getDrawableState(), 0));
    }

    /**
     * Called by the attribute-taking constructors. It reads the tint from the styled attributes,
     * honouring defStyle, then recycles the TypedArray so it can be reused.
     */
    public final void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray;
        ColorStateList tint;
        TintedImageButton button;
        if(Integer.parseInt("0") != 0) {
            typedArray = null;
            tint = null;
            button = null;
        } else {
            typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RatingAttrs, defStyle, 0);
            tint = typedArray.getColorStateList(StyleableIds.ZeroValue);
            button = this;
        }

        button.tint = tint;
        typedArray.recycle();
    }

    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can change colour between states, so a fixed tint needs no new
        // filter here.
        if(this.tint != null && this.tint.isStateful()) {
            this.applyTint();
        }

    }

    public void setBackground(Drawable background) {
        int padLeft;
        int padTop;
        int padRight;

        padLeft = this.getPaddingLeft();
        padTop =  this.getPaddingTop();
        padRight =  this.getPaddingRight();

        int padBottom = this.getPaddingBottom();
        super.setBackground(background);
        // Padding is read before super.setBackground and set afterwards, because the new
        // background may bring its own padding.
        this.setPadding(padLeft, padTop, padRight, padBottom);
    }

    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        int padLeft;
        int padTop;
        int padRight;

        padLeft = this.getPaddingLeft();
        padTop =  this.getPaddingTop();
        padRight =  this.getPaddingRight();

        int padBottom = this.getPaddingBottom();
        super.setBackgroundDrawable(background);
        this.setPadding(padLeft, padTop, padRight, padBottom);
    }

    public void setColorFilter(ColorStateList colorStateList) {
        this.tint = colorStateList;
        // Applies the new list at once for the current state, instead of waiting for the next
        // drawable state change.
        super.setColorFilter(this.tint.getColorForState(this.getDrawableState(), 0));
    }
}
