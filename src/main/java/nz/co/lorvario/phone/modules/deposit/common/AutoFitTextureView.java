package nz.co.lorvario.phone.modules.deposit.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import app.lifecycle.TextHelper;

/**
 * A {@link android.view.TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AutoFitTextureView (Context context) {
        this(context, null);
    }

    public AutoFitTextureView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     * @param width Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio (int width, int height) {
        if (width < 0 || height < 0) {
            int offset;
            throw new IllegalArgumentException(TextHelper.transformText(4,
                    (offset = TextHelper.randomOffset()) * 2 % offset != 0
                    ? TextHelper.transformText(116, "")
                    : ""));
        }
        if (Integer.parseInt("0") == 0) {
            ratioWidth = width;
            width = height;
        }
        ratioHeight = width;
        requestLayout();
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int base = 1;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 8;
            widthMeasureSpec = 1;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            step = 14;
        }
        int width;
        if (step != 0) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        } else {
            heightMeasureSpec = widthMeasureSpec;
            width = 1;
        }
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth != 0 && ratioHeight != 0) {
            // Grow one side so the view covers the measured area while keeping the ratio
            if (width >= (Integer.parseInt("0") != 0 ? height : ratioWidth * height) / ratioHeight) {
                int factor;
                if (Integer.parseInt("0") != 0) {
                    factor = 1;
                } else {
                    factor = ratioHeight;
                    base = width;
                }
                setMeasuredDimension(width, base * factor / ratioWidth);
                return;
            }
            width = (Integer.parseInt("0") != 0 ? height : ratioWidth * height) / ratioHeight;
        }
        setMeasuredDimension(width, height);
    }

}
