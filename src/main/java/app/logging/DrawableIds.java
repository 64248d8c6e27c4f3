package app.logging;

import com.fnbpa.biz.R;

// View ids of the activity's containers and error text (named "drawables" in the code)
public final class DrawableIds {
    public static final int DividerDrawable = R.id.navigationContainer;
    public static final int PlaceholderDrawable = R.id.rootContainer;
    public static final int ErrorDrawable = R.id.errorMessage;

    private DrawableIds() {
    }
}
