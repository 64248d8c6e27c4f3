package app.util;

public final class ViewIds {
	public static final int viewId = R.id.main_layout;

	private ViewIds() {
	}

}
