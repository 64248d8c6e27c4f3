/*
 * Completes a menu slide animation by fixing the app container at its final open or closed offset
 * and switching which views screen readers can reach. onAnimationStart disables the menu button
 * and overlay and, when opening, shows them first. onAnimationEnd sets the margins, re-enables
 * controls, updates accessibility, and, when closing, runs the hide callback. Every view is
 * reached through static accessors on MenuController.
 */
package nz.co.lorvario.phone.ui.views;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fnbpa.biz.R;

import app.ui2.AccessibilityHelper;

public class ToggleAnimationListener implements Animation.AnimationListener {

    /**
     * True when the animation opens the menu, false when it closes it; both callbacks branch on
     * it.
     */
    public final Boolean open;
    public final MenuController menuController;

    public ToggleAnimationListener(MenuController menuController, final Boolean open) {
        this.menuController = menuController;
        this.open = open;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MenuController.getMenuButton(menuController).setEnabled(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) MenuController.getFullAppContainer(menuController).getLayoutParams();
        // Multiplying before dividing by 100 keeps precision. For example, width 1000 and slide
        // percent 80 give ms 80000, so the margins become -800 and 800, shifting the container
        // left by 80% of its width; closing gives 0 for both.
        int ms = MenuController.getFullAppContainer(menuController).getWidth() * (this.open ? MenuController.getSlidePercent(menuController) : 0);
        params.leftMargin = -(ms / 100);
        params.rightMargin = ms / 100;
        MenuController.getFullAppContainer(menuController).setLayoutParams(params);
        // Clearing the animation after the new margins are set lets the view be drawn at its final
        // position instead of under the animation's transform.
        MenuController.getFullAppContainer(menuController).clearAnimation();
        MenuController.getMenuButton(menuController).setSelected(this.open);

        // Closing hides the overlay and menu, then makes the content and footer reachable by
        // screen readers again.
        if (!open) {
            MenuController.getDarken(menuController).setVisibility(View.GONE);
            MenuController.getMenuContainer(menuController).setVisibility(View.INVISIBLE);
            MenuController.getFullAppContainer(menuController).findViewById(R.id.app_content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            MenuController.getFullAppContainer(menuController).findViewById(R.id.footer_container).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (MenuController.getOnHide(menuController) != null) {
                MenuController.getOnHide(menuController).run();
            }
        } else {
            MenuController.getDarken(menuController).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // While the menu is open, content and footer are hidden from screen readers so
            // navigation stays in the menu.
            MenuController.getFullAppContainer(menuController).findViewById(R.id.app_content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            MenuController.getFullAppContainer(menuController).findViewById(R.id.footer_container).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            ListView menuList = (ListView) MenuController.getMenuContainer(menuController).findViewById(R.id.listMenu);
            Button logoutButton = (Button) MenuController.getMenuContainer(menuController).findViewById(R.id.logoutButton);
            if (menuList != null) {
                menuList.setEnabled(true);
                // Asks the adapter for row 0's view and sends it a focus event after 100 ms.
                View firstView = menuList.getAdapter().getView(0, null, null);
                AccessibilityHelper.sendFocusEventDelayed(firstView, 100);
            }
            if (logoutButton != null) {
                logoutButton.setEnabled(true);
                // These three calls chain traversal from the menu button to the list, then the
                // logout button, then back to the menu button.
                AccessibilityHelper.setTraversalOrderBefore(MenuController.getMenuButton(menuController), MenuController.getMenuContainer(menuController).findViewById(R.id.listMenu).getId());
                AccessibilityHelper.setTraversalOrderBefore(MenuController.getMenuContainer(menuController).findViewById(R.id.listMenu), logoutButton.getId());
                AccessibilityHelper.setTraversalOrderBefore(logoutButton, MenuController.getMenuButton(menuController).getId());
            }
            MenuController.getDarken(menuController).setEnabled(true);
        }
        // Runs last, so the animating state clears only once the menu is in its final state.
        MenuController.setAnimating(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Disabling the button stops taps during the animation; onAnimationEnd enables it again.
        MenuController.getMenuButton(menuController).setEnabled(false);
        if (this.open) {
            // When opening, the overlay and menu must be visible before the slide so they can be
            // revealed. When closing, they stay visible until onAnimationEnd hides them.
            MenuController.getDarken(menuController).setVisibility(View.VISIBLE);
            MenuController.getMenuContainer(menuController).setVisibility(View.VISIBLE);
        }
        MenuController.getDarken(menuController).setEnabled(false);
    }
}
