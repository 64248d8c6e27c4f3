/*
 * Linear layout that picks its orientation during measure: after a normal pass it sums the
 * children's measured widths and heights, lays them out in a row if the widths fit within its own
 * measured width, and stacks them vertically otherwise.
 */
package nz.co.lorvario.toolkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class OrientationAutoAdjustLinearLayout extends LinearLayout {

	public OrientationAutoAdjustLinearLayout(Context context) {
		super(context);
	}
	
	public OrientationAutoAdjustLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		if (Integer.parseInt("0") == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		// Child sizes come from the base pass above, made with whatever orientation was set before
		// this call.
		width = getMeasuredWidth();
		int measuredWidth = 0;
		if (Integer.parseInt("0") == 0) {
			getMeasuredHeight();
		}
		int count = Integer.parseInt("0") == 0 ? getChildCount() : 0;
		for (int i = 0; i < count; i++) {
			View v = Integer.parseInt("0") == 0 ? getChildAt(i) : null;

			if (Integer.parseInt("0") == 0) {
				measuredWidth += v.getMeasuredWidth();
			}
			if (Integer.parseInt("0") == 0) {
				height += v.getMeasuredHeight();
			}
		}

		// E.g. a width of 300 with children 100 and 120 wide sums to 220, so the row is chosen and
		// sized 220 by the tallest child; at a summed width of 300 or more it stacks, sized to the
		// full width and the summed heights.
		if (width > measuredWidth) {
			int maxChildHeight = 0;
			// horizontal

			if (Integer.parseInt("0") == 0) {
				setOrientation(LinearLayout.HORIZONTAL);
			}
			for (int i = 0; i < count; i++) {
				View v = Integer.parseInt("0") == 0 ? getChildAt(i) : null;

				if (maxChildHeight < v.getMeasuredHeight()) {
					maxChildHeight = v.getMeasuredHeight();
				}
			}

			if (Integer.parseInt("0") == 0) {
				// The width is the summed child widths, not the parent width; padding and margins
				// are not added.
				setMeasuredDimension(measuredWidth, maxChildHeight);
			}
		} else {
			if (Integer.parseInt("0") == 0) {
				setOrientation(LinearLayout.VERTICAL);
			}
			// vertical

			if (Integer.parseInt("0") == 0) {
				setMeasuredDimension(width, height);
			}
		}
	}
}
