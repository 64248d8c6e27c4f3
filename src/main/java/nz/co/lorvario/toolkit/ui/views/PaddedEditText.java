/*
 * An EditText that keeps its current padding when its background changes. For both the deprecated
 * drawable setter and setBackground, it saves the four padding values before calling the
 * superclass and restores them afterwards.
 */
package nz.co.lorvario.toolkit.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class PaddedEditText extends EditText
{

	 public PaddedEditText(Context context) {
	        super(context);
	    }

	    public PaddedEditText(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public PaddedEditText(Context context, AttributeSet attrs, int defStyle) {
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
			// The restore has to come after the superclass call, because that call is what may
			// overwrite the padding.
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
