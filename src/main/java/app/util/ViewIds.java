/*
 * Exposes the main layout's view ID from the generated R class.
 */
package app.util;

import com.fnbpa.biz.R;

public final class ViewIds {
	public static final int viewId = R.id.main_layout;

	private ViewIds() {
	}

}
