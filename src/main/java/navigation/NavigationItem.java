package navigation;

import android.graphics.drawable.Drawable;

import java.util.Map;

import nz.co.lorvario.service.ui.BASPApplication;

// A breadcrumb: its label, view id, icon, the screen it opens and how it enters the history
public class NavigationItem {
    public final String label;
    public final int id;
    public final Drawable icon;
    public final Class<?> targetClass;
    public final NavigationMode mode;
    public final Runnable onEnter;
    public final Runnable onExit;
    public final Map<String, Object> arguments;

    public NavigationItem(String label, int id, Drawable icon, Class<?> targetClass, NavigationMode mode,
                          Runnable onEnter, Runnable onExit, Map<String, Object> arguments) {
        this.label = label;
        this.id = id;
        this.icon = icon;
        this.targetClass = targetClass;
        this.mode = mode;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.arguments = arguments;
    }

    public NavigationItem(String label, int id, Drawable icon, Class<?> targetClass, NavigationMode mode,
                          Runnable onEnter, Runnable onExit) {
        this(label, id, icon, targetClass, mode, onEnter, onExit, null);
    }

    public NavigationItem(String label, int id, int iconRes, Class<?> targetClass, NavigationMode mode,
                          Runnable onEnter, Runnable onExit, Map<String, Object> arguments) {
        this(label, id, BASPApplication.getAppContext().getResources().getDrawable(iconRes, null), targetClass, mode,
                onEnter, onExit, arguments);
    }

    public NavigationItem(String label, int id, int iconRes, Class<?> targetClass, NavigationMode mode,
                          Runnable onEnter, Runnable onExit) {
        this(label, id, iconRes, targetClass, mode, onEnter, onExit, null);
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public NavigationMode getMode() {
        return mode;
    }

    public Runnable getOnEnter() {
        return onEnter;
    }

    public Runnable getOnExit() {
        return onExit;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }
}
