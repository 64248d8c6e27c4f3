package navigation;

// One entry of a BreadCrumbSource
public class BreadCrumb {
    public final NavigationItem item;
    public final BreadCrumbSource source;

    public BreadCrumb(NavigationItem item, BreadCrumbSource source) {
        this.item = item;
        this.source = source;
    }

    public NavigationItem getItem() {
        return item;
    }

    // the crumb of the screen on show
    public boolean isCurrent() {
        return source.isSelected(this);
    }
}
