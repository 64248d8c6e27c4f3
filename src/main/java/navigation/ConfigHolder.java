package navigation;

import android.view.View;

import nz.co.lorvario.phone.ui.helpers.breadcrumbs.BreadCrumbsView;

// The breadcrumb navigation manager: one for the app, working through the breadcrumb bar on show
public class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public BreadCrumbsView breadCrumbs;

    public static ConfigHolder getInstance() {
        return instance;
    }

    public static ConfigHolder getConfig() {
        return instance;
    }

    public static ConfigHolder refresh() {
        return instance;
    }

    public static ConfigHolder getContainer() {
        return instance;
    }

    public void setBreadCrumbs(BreadCrumbsView view) {
        breadCrumbs = view;
    }

    // the first crumb: the history starts again from it
    public void setNavigationItem(NavigationItem item) {
        clear();
        navigate(item);
    }

    public void navigate(NavigationItem item) {
        if (breadCrumbs != null)
            breadCrumbs.pushItem(item);
    }

    public void push(NavigationItem item) {
        navigate(item);
    }

    public void navigateTo(NavigationItem item) {
        navigate(item);
    }

    public void add(NavigationItem item) {
        navigate(item);
    }

    public void clear() {
        if (breadCrumbs != null)
            breadCrumbs.clearBreadcrumbs();
    }

    public View getView(int index) {
        return breadCrumbs == null ? null : breadCrumbs.getBreadcrumbAt(index);
    }

    public View get(int index) {
        return getView(index);
    }

    public View getViewAt(int index) {
        return getView(index);
    }

    public View getContainer(int index) {
        return getView(index);
    }

    // back one crumb, then the action
    public void execute(Runnable endAction) {
        if (breadCrumbs != null)
            breadCrumbs.goBack(endAction);
        else if (endAction != null)
            endAction.run();
    }

    // back to the first crumb (the home grid: a result's "My Banking"), then the action
    public void goHome(Runnable endAction) {
        if (breadCrumbs != null)
            breadCrumbs.goToStep(breadCrumbs.dataSource.getStepsTo(0), endAction);
        else if (endAction != null)
            endAction.run();
    }

    public void enqueue(Runnable endAction) {
        execute(endAction);
    }

    public void post(Runnable endAction) {
        goHome(endAction);
    }

    public void register(Runnable endAction) {
        execute(endAction);
    }

    public void onSuccess(Runnable endAction) {
        execute(endAction);
    }

    public void onFailure(Runnable endAction) {
        goHome(endAction);
    }

    public void close(Runnable endAction) {
        execute(endAction);
    }

    // back the given number of steps
    public void setStatus(int steps) {
        if (breadCrumbs != null)
            breadCrumbs.goTo(breadCrumbs.dataSource.getCount() - 1 - steps);
    }
}
