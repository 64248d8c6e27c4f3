/*
 * Base for drawables built from bitmap resources recoloured with a tint. Subclasses supply
 * buildDrawable. getDrawable either builds once and caches or builds on every call, depending on
 * the constructor flag. build and resolve simply delegate to getDrawable.
 */
package app.ui2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fnbpa.biz.R;

import androidx.core.content.ContextCompat;
import nz.co.lorvario.service.ui.BASPApplication;

public abstract class TintableDrawable {
	public Resources resources = null;
	public Boolean cacheEnabled = null;
	public Drawable cachedDrawable = null;

	public TintableDrawable(boolean cacheDrawable) {
		resources = BASPApplication.getAppContext().getResources();
		cacheEnabled = cacheDrawable;
	}

	public Drawable getDrawable() {
		// With caching on, the first build is kept, so later changes to a subclass's resource or
		// tint fields do not show.
		if(cacheEnabled && cachedDrawable == null) {
			cachedDrawable = buildDrawable();
		}

		return cacheEnabled ? cachedDrawable : buildDrawable();
	}

	public Bitmap createTintedBitmap(Integer resourceId, Integer tintColorId) {
		Bitmap sourceBitmap = BitmapFactory.decodeResource(resources, resourceId);
		// A null tint id falls back to the black colour resource.
		int color = ContextCompat.getColor(BASPApplication.getAppContext(),tintColorId != null? tintColorId : R.color.black);
		Bitmap targetBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(targetBitmap);
		Paint paint = new Paint();
		// SRC_ATOP keeps each source pixel's alpha and replaces its colour, so transparent areas
		// stay transparent in the new same-size ARGB_8888 bitmap.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(sourceBitmap, 0, 0, paint);
		// The decoded source is recycled once copied; only the tinted copy is returned.
		sourceBitmap.recycle();
		return targetBitmap;
	}

	public Drawable createDrawable(Integer resourceId, Integer tintColorId) {
		Bitmap bitmap = createTintedBitmap(resourceId, tintColorId);
		return new BitmapDrawable(resources, bitmap);
	}

	public abstract Drawable buildDrawable();

	public int getResId() {
		// Subclasses other than ResourceDrawable report 0.
		return this instanceof ResourceDrawable ? ((ResourceDrawable) this).resourceId : 0;
	}

	public int getResourceId() {
		return getResId();
	}

	public Drawable build() {
		return getDrawable();
	}

	public Drawable resolve() {
		return getDrawable();
	}
}
