/*
 * Shared base for menu actions. It holds the display name, title, icon resource, the two
 * ButtonStyles sources and the target fragment class, resolves the shown title, and builds the
 * cancel runnable that subclasses attach to navigation items from their execute implementations.
 */
package app.action;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import ui.fragment.AnimatedTextFragment;

import nz.co.lorvario.phone.activities.MobilitiActivity;

import app.ui2.ButtonStyles;

public abstract class BaseAction {
    public String displayTitle;
    public String name;
    public int iconRes;
    public ButtonStyles analytics;
    public ButtonStyles fallbackAnalytics;
    public Class<? extends AnimatedTextFragment> targetClass;
    /**
     * Only stored and returned through its accessors here.
     */
    public boolean cancellable;

    public BaseAction() {
    }

    public BaseAction(String name, int iconRes, ButtonStyles analytics) {
        this.name = name;
        this.iconRes = iconRes;
        this.analytics = analytics;
    }

    public BaseAction(String name, int iconRes, ButtonStyles analytics,
                      ButtonStyles fallback, Class<? extends AnimatedTextFragment> target) {
        this(name, iconRes, analytics);
        this.targetClass = target;
        this.fallbackAnalytics = fallback;
    }


    public abstract void execute();

    public String getName() {
        return name;
    }

    public String getTitle() {
        // For example, displayTitle "" with name "Pay" returns "Pay"; TextUtils.isEmpty also
        // treats null as empty.
        return TextUtils.isEmpty(displayTitle) ? name : displayTitle;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    /**
     * Each call returns a new runnable that reports cancellation to the MobilitiActivity
     * singleton.
     */
    public Runnable createCancelAction() {
        return new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().onNavigationCancelled();
            }
        };
    }

    public Drawable getIcon() {
        // Reads from analytics, so it throws NullPointerException when analytics is null.
        return analytics.getIcon().getDrawable();
    }

    public Class<? extends AnimatedTextFragment> getTargetClass() {
        return targetClass;
    }

    @Override
    public String toString() {
        // Returns name rather than getTitle, so the result can be null even when a display title
        // is set.
        return getName();
    }
}
