/*
 * Runs the normal TextView measure so the text is laid out and wrapped, then replaces only the
 * measured width using that layout, leaving the height as measured.
 */
package nz.co.lorvario.toolkit.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extended TextView whose measured width is the width of its longest
 * line of text plus its horizontal padding
 * 
 */
public class WrapWidthTextView extends TextView {

	public WrapWidthTextView(Context context) {
		super(context);
	}

    public WrapWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WrapWidthTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final float getLongestLineWidth(Layout layout) {
        float width = 0f;
        // Gives 0 for a layout with no lines.
        for (int i = 0, lines = layout.getLineCount(); i < lines; i++) {
            if (layout.getLineWidth(i) > width) {
                width = layout.getLineWidth(i);
            }
        }
        return width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // When no layout exists yet, the base measurement stands unchanged.
        if (layout != null) {

            // Rounds up, e.g. a line of 120.3 px becomes 121, so the width never falls short of
            // the line.
            int width = (int) Math.ceil(getLongestLineWidth(layout));

			if (Integer.parseInt("0") == 0) {
				width += getPaddingLeft();
			}
            if (Integer.parseInt("0") == 0) {
            	width += getPaddingRight();
            }

            // Height is kept from the base pass; since the width only shrinks to the longest line,
            // the existing wrapping still fits.
            int height = getMeasuredHeight();
            
            setMeasuredDimension(width, height);
        }
    }
}
