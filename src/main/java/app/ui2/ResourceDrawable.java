/*
 * Builds a tinted drawable from one resource id and tint colour id. The two-argument constructor
 * turns caching on, so later edits to these public fields do not reach an already cached drawable.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

public class ResourceDrawable extends TintableDrawable {
	public Integer resourceId = null;
	public Integer tintId = null;

	public ResourceDrawable(Integer resourceId, Integer tintId) {
		this(resourceId, tintId, true);
	}

	public ResourceDrawable(Integer resourceId, Integer tintId, boolean cacheDrawable) {
		super(cacheDrawable);
		this.resourceId = resourceId;
		this.tintId = tintId;
	}

	@Override
	public Drawable buildDrawable() {
		return createDrawable(resourceId, tintId);
	}
}
