/*
 * Re-exports the TintedImageButton styleable attribute array and its tint index as shared
 * constants.
 */
package app.logging;

import com.fnbpa.biz.R;

// Styleable of TintedImageButton: its tint
public final class StyleableIds {
    public static final int[] RatingAttrs = R.styleable.TintedImageButton;
    /**
     * An index into RatingAttrs, not an attribute id.
     */
    public static final int ZeroValue = R.styleable.TintedImageButton_tint;

    private StyleableIds() {
    }
}
