/*
 * Edit text that shows validation errors as a separate TextView inserted into the nearest vertical
 * LinearLayout ancestor, directly after the row holding this field, and adds a custom drawable
 * state while in error. setError routes to showError, which recomputes the insertion index,
 * updates the state, removes an earlier message found at that index (recognised by its class tag)
 * and, when an error is given, adds a new one. parentLayout is first found on attach, so before
 * attachment there is no container and no message is added.
 */
package nz.co.lorvario.toolkit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.DeviceIds;
import app.logging.ColorIds;

import nz.co.lorvario.toolkit.ui.views.PaddedEditText;

public class EditTextWithValidation extends PaddedEditText {

	/**
	 * Merged into the drawable state while errorShown is true; onCreateDrawableState reserves one
	 * extra slot for it.
	 */
	public static final int[] errorStateSet = { DeviceIds.stateError }; 
	public ViewGroup parentLayout;
	public boolean errorShown;
	/**
	 * Slot just after this field's row in parentLayout, where the message view sits; -1 when there
	 * is no container.
	 */
	public int childIndex;
	
	public EditTextWithValidation(Context context) {
		super(context);
	}

	public EditTextWithValidation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextWithValidation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final boolean isVerticalLinearLayout(ViewParent vp) {
		boolean result = false;
		if (vp != null) {
			if (vp instanceof LinearLayout) {
				if (((LinearLayout)vp).getOrientation() == LinearLayout.VERTICAL) {
					result = true;
				}
			}
		}
		return result;
	}
	
	public final LinearLayout findVerticalParent() {
		ViewParent vngp = getParent();
		//find the next parent container which is a Vertical LinearLayout 
		while (vngp != null && !isVerticalLinearLayout(vngp)) {
			vngp = vngp.getParent();
		}
		return vngp != null ? (LinearLayout) vngp : null;
	}
	
	public final void showError(boolean on, CharSequence msg) {
		//ensure child index is updated
		computeChildIndex();
		errorShown = on;
		
		//refresh the drawable state
		refreshDrawableState();
		
		parentLayout = findVerticalParent();
		
		if (parentLayout != null) {
			View child = parentLayout.getChildAt(childIndex);
			// Only a view tagged with this class is removed, so an unrelated sibling at that index
			// is left alone and a repeated showError(true) replaces the message rather than
			// stacking it.
			if (child != null && child.getTag() != null && child.getTag().equals(EditTextWithValidation.class)) {
				parentLayout.removeViewAt(childIndex);
			}
			if (on) {
				TextView errorMessage = new TextView(getContext());
				if (Integer.parseInt("0") == 0) {
					errorMessage.setTextAppearance(getContext(), ColorIds.PrimaryColor);
					errorMessage.setTag(EditTextWithValidation.class);
				}
				if (Integer.parseInt("0") == 0) {
					errorMessage.setPadding(dpToPx(16), 0, dpToPx(16),
						dpToPx(10));
				}
				if (Integer.parseInt("0") == 0) {
					errorMessage.setText(msg);
				}
	
				parentLayout.addView(errorMessage, childIndex);
			}
		}
	}

	public final void computeChildIndex() {
		if (parentLayout != null) {
			// Matches a direct child or one level down; e.g. this field inside a horizontal row at
			// index 2 gives childIndex 3. Deeper nesting never matches and leaves childIndex
			// unchanged.
			for (int i=0; i < parentLayout.getChildCount(); i++) {
				//Checks for child that is exactly equal to the current view, or one level further down the tree
				boolean match;
				View c = parentLayout.getChildAt(i);
				if (c instanceof ViewGroup) {
					ViewGroup vc = (ViewGroup)c;
					match = false;
	
					for (int j=0; j<vc.getChildCount(); j++) {
						if (vc.getChildAt(j).equals(EditTextWithValidation.this)) {
							match = true;
							break;
						}
					}
				} else {
					match = c.equals(this);
				}
	
				if (match) {
					childIndex = i+1;
					return;
				}
			}
		} else {
			childIndex = -1;
		}
	}
	
	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Find the container layout that should hold the error messages
		parentLayout = findVerticalParent();
	}
	
	@Override public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room for errorStateSet.
		int[] drawableState = Integer.parseInt("0") != 0 ? null : super.onCreateDrawableState(extraSpace + 1);
		if (errorShown) {
			View.mergeDrawableStates(drawableState, errorStateSet);
		}
		return drawableState;
	}
	
	public final int dpToPx(float dp) {
		Resources resources = getResources();
		float density = Integer.parseInt("0") != 0 ? 1.0F : resources.getDisplayMetrics().density;
		// Rounds dp times density, e.g. 16 dp at density 1.5 gives 24 px.
		return Math.round(dp * density);
	}
	
	@Override public void setError(CharSequence error) {
		// A null error clears the message and the error state; any other text shows it.
		if (error == null) {
			this.showError(false, null);
		} else {
			this.showError(true, error);
		}
	}
}
