package navigation;

import java.util.ArrayList;
import java.util.List;

// The breadcrumb stack: one crumb per screen in the navigation history since the first crumb.
// The step methods trim the stack and return how many history steps the navigation must pop.
public class BreadCrumbSource {
    public final List<BreadCrumb> crumbs = new ArrayList<BreadCrumb>();

    public void addItem(NavigationItem item) {
        NavigationMode mode = item.getMode();
        // an item that is not added to the history takes the place of the last crumb
        if ((mode == NavigationMode.NONE || mode == NavigationMode.REPLACE) && !crumbs.isEmpty())
            crumbs.remove(crumbs.size() - 1);
        crumbs.add(new BreadCrumb(item, this));
    }

    public int getCount() {
        return crumbs.size();
    }

    public BreadCrumb getCrumb(int position) {
        return crumbs.get(position);
    }

    public boolean isSelected(BreadCrumb crumb) {
        return !crumbs.isEmpty() && crumbs.get(crumbs.size() - 1) == crumb;
    }

    // steps back to the crumb; the crumbs after it are removed
    public int indexOf(BreadCrumb crumb) {
        int position = crumbs.indexOf(crumb);
        return position < 0 ? 0 : getStepsTo(position);
    }

    // steps back to the crumb at position (-1: none kept); the crumbs after it are removed
    public int getStepsTo(int position) {
        int steps = Math.max(0, crumbs.size() - 1 - Math.max(position, 0));
        while (crumbs.size() > position + 1 && !crumbs.isEmpty())
            crumbs.remove(crumbs.size() - 1);
        return steps;
    }

    public int getBackStep() {
        return crumbs.size() > 1 ? getStepsTo(crumbs.size() - 2) : 0;
    }

    // the history was already stepped back (Back key): drop the crumb left, nothing more to pop
    public int getForwardStep() {
        getBackStep();
        return 0;
    }
}
