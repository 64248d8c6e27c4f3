/*
 * Combines a base tinted image with an alternate one for the selected and pressed states in a new
 * StateListDrawable on each getDrawable call.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectableDrawable extends ResourceDrawable {
	public Integer resourceId2 = null;
	public Integer tintId2 = null;

	public SelectableDrawable(Integer resourceId, Integer tintId, Integer resourceId2, Integer tintId2) {
		// Unlike ResourceDrawable, the short constructor turns caching off, so the base image is
		// rebuilt on each call.
		this(resourceId, tintId, resourceId2, tintId2, false);
	}

	public SelectableDrawable(Integer resourceId, Integer tintId, Integer resourceId2, Integer tintId2, boolean cacheDrawable) {
		super(resourceId, tintId, cacheDrawable);
		this.resourceId2 = resourceId2;
		this.tintId2 = tintId2;
	}

	/**
	 * The first matching state set wins, so the empty set must come last as the fallback; each
	 * getStateDrawable call builds its own bitmap.
	 */
	@Override
	public Drawable getDrawable() {
		StateListDrawable selectableDrawable = new StateListDrawable();
		selectableDrawable.addState(new int[]{android.R.attr.state_selected}, getStateDrawable());
		selectableDrawable.addState(new int[]{android.R.attr.state_pressed}, getStateDrawable());
		selectableDrawable.addState(new int[]{}, super.getDrawable());
		return selectableDrawable;
	}

	/**
	 * Falls back to the base drawable when resourceId2 is null; a null tintId2 gives black.
	 */
	public Drawable getStateDrawable() {
		return resourceId2 != null ? createDrawable(resourceId2, tintId2) : super.getDrawable();
	}
}
