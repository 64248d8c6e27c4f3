/*
 * Runs a menu action by resetting navigation to a new root. It highlights itself in
 * SideMenuFragment when one exists, clears ConfigHolder, and navigates to an item whose confirm
 * runnable is either a one-shot runnable set through setAction or a default that closes the menu.
 */
package app.action;

import ui.fragment.AnimatedTextFragment;

import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.MenuController;

import app.ui2.ButtonStyles;

public class ConfirmAction extends BaseAction {
    public int requestCode;
    // what runs once the next time this item opens, instead of closing the menu
    public Runnable action;

    public ConfirmAction(String name, int icon, ButtonStyles analytics,
                         ButtonStyles fallback, Class<? extends AnimatedTextFragment> target,
                         int requestCode) {
        super(name, icon, analytics, fallback, target);
        this.requestCode = requestCode;
    }

    @Override
    public void execute() {
        // The pending runnable is used once. For example, after setAction(r), the first execute
        // passes r and clears it, and the second falls back to createDismissAction.
        Runnable next = action != null ? action : createDismissAction();
        action = null;
        showAction(next);
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    /**
     * select, open and activate all just call execute, so each one consumes any pending runnable.
     */
    public void select() {
        execute();
    }

    public void open() {
        execute();
    }

    public void activate() {
        execute();
    }

    public Runnable createDismissAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Closes the side menu before confirming navigation.
                MenuController.getInstance().close();
                MobilitiActivity.getInstance().onNavigationConfirmed();
            }
        };
    }

    public void showAction(Runnable runnable) {
        NavigationItem item;
        ConfigHolder config = ConfigHolder.getInstance();
        if (SideMenuFragment.getInstance() != null) {
            SideMenuFragment.getInstance().selectItem(this);
        }
        // Clearing first makes the ROOT item below the only entry in the navigation state.
        config.clear();

        // Uses getName rather than getTitle, and takes the icon from fallbackAnalytics, which must
        // be non-null.
        item = new NavigationItem(getName(), iconRes,
                fallbackAnalytics.getIcon().getDrawable(), getTargetClass(),
                NavigationMode.ROOT,
                createCancelAction(), runnable);
        config.navigate(item);
    }

    public int getRequestCode() {
        return requestCode;
    }
}
