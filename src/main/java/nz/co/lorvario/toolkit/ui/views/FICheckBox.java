/*
 * A CheckBox whose background setters keep the padding it already had, because changing a
 * background can replace a view's padding with the new drawable's own. Each setter first reads all
 * four padding values, then calls the superclass, then sets the saved values back.
 */
package nz.co.lorvario.toolkit.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class FICheckBox extends CheckBox
{
	public FICheckBox(Context context) {
		super(context);
	}

	public FICheckBox(Context context, AttributeSet attrs) {
	  super(context, attrs);
	}

	public FICheckBox(Context context, AttributeSet attrs, int defStyle) {
	  super(context, attrs, defStyle);
	}


	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable p_drawable) {
		int padLeft = getPaddingLeft();
		int padTop = getPaddingTop();
		int padRight = getPaddingRight();
		int padBottom = getPaddingBottom();
		super.setBackgroundDrawable(p_drawable);
		this.setPadding(padLeft, padTop, padRight, padBottom);
	}

	/**
	 * Takes a boxed Integer, so it overloads View's setBackgroundColor(int) rather than overriding
	 * it. A call with a primitive int resolves to View's method and skips this padding restore,
	 * and a null argument fails when unboxed.
	 */
	public void setBackgroundColor(Integer p_color) {
		int padLeft = getPaddingLeft();
		int padTop = getPaddingTop();
		int padRight = getPaddingRight();
		int padBottom = getPaddingBottom();
		super.setBackgroundColor(p_color);
		this.setPadding(padLeft, padTop, padRight, padBottom);
	}

	@Override
	public void setBackground(Drawable p_drawable) {
		int padLeft = getPaddingLeft();
		int padTop = getPaddingTop();
		int padRight = getPaddingRight();
		int padBottom = getPaddingBottom();
		super.setBackground(p_drawable);
		this.setPadding(padLeft, padTop, padRight, padBottom);
	}

}
