package common;

import com.fnbpa.biz.R;

// The navigation controller's fragment transition animations
public final class AnimIds {
    public static final int Enter = R.anim.nav_enter;
    public static final int Exit = R.anim.nav_exit;
    public static final int PopEnter = R.anim.nav_pop_enter;
    public static final int PopExit = R.anim.nav_pop_exit;

    private AnimIds() {
    }
}
