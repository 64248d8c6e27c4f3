/*
 * Builds the side navigation menu: a ListView of ConfirmAction entries filled through
 * SideMenuAdapter, plus a logout button. The constructor creates four candidate entries, and
 * onCreateView picks which ones appear through buildMenuItems, wires the list, selects home and
 * publishes the fragment in a static field. onTouch consumes presses on the row that is already
 * selected and restores the selection when a touch ends, while onItemClick disables the controls
 * and runs the chosen entry.
 */
package app.action;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import alerts.subscription.AlertsSetupFragment;
import app.auth2.SessionProvider;
import app.banking2.BankingFragment;
import app.banking2.SideMenuAdapter;
import app.di.ServiceLocator;
import app.screen.ActivityHost;
import app.http3.ClickTracker;
import app.lifecycle.TextHelper;
import app.listener.DeviceStatus;
import app.services.ServicesFragment;
import app.template.ResourceProvider;
import app.text.TextDecoder;
import app.ui.alerts.AlertTypesFragment;
import app.ui2.ButtonStyles;
import ui.fragment.AnimatedTextFragment;

public class SideMenuFragment extends AnimatedTextFragment implements
                                                          AdapterView.OnItemClickListener, View.OnTouchListener {
    public ListView menuList;
    public Button logoutButton;
    public View pressedView;
    public SideMenuAdapter menuAdapter;

    /**
     * Set in onCreateView and returned by getInstance; it is null until the first view is created.
     */
    public static SideMenuFragment instance;

////////////////////////////////////////////////////////////////////////////////////////////////
//                                       Buttons on the side menu
////////////////////////////////////////////////////////////////////////////////////////////////
    public ConfirmAction homeItem;
    public ConfirmAction alertsItem;
    public ConfirmAction servicesItem;
    public ConfirmAction notifiAlertsItem;

    public List<ConfirmAction> menuItems;

    /**
     * Each entry gets a title resource, a breadcrumb id, unselected and selected styles, a target
     * fragment and a side-menu view id.
     */
    public SideMenuFragment() {
        int key = TextDecoder.key();
        homeItem = new ConfirmAction(ResourceProvider.getInstance().getStringResource("shared_titleHome"),
            R.id.breadcrumb_home, ButtonStyles.homeUnselected, ButtonStyles.homeSelected, BankingFragment.class, R.id.sideMenu_home);
        int key1 = TextDecoder.key();
        alertsItem = new ConfirmAction(ResourceProvider.getInstance().getStringResource("alerts_title"),
            R.id.breadcrumb_alerts, ButtonStyles.alertsUnselected, ButtonStyles.alertsSelected, AlertTypesFragment.class, R.id.sideMenu_alerts);
        int key2 = TextDecoder.key();
        servicesItem = new ConfirmAction(ResourceProvider.getInstance().getStringResource("shared_servicesAndInfoTitle"), R.id.breadcrumb_services,
            ButtonStyles.servicesUnselected, ButtonStyles.servicesSelected, ServicesFragment.class, R.id.sideMenu_services);
        int key3 = TextDecoder.key();
        notifiAlertsItem = new ConfirmAction(ResourceProvider.getInstance().getStringResource("alerts_alertsSetupTitle"), R.id.breadcrumb_notifi_alerts_set_up,
            ButtonStyles.notifiAlertsUnselected, ButtonStyles.notifiAlertsSelected, AlertsSetupFragment.class, R.id.sideMenu_notifi_alerts_set_up);
    }

    public static SideMenuFragment getInstance() {
        return instance;
    }

    /**
     * Position 1 is read as the entry whose cancellable flag drives the badge, and buildMenuItems
     * puts notifiAlertsItem there when notifications are enabled. The badge TextView is looked up
     * inside the adapter's selected view.
     */
    public void updateBadge(){
        notifiAlertsItem.setCancellable( !DeviceStatus.isSetUp() );
        ConfirmAction notifiAlerts = (ConfirmAction)menuAdapter.getItem( 1 );
        TextView badge = (TextView)(menuAdapter.getSelectedView()).findViewById( R.id.textViewBadge);

        badge.setVisibility( notifiAlerts.isCancellable()?View.VISIBLE:View.GONE );
    }

    /** Detect if the given touch is in the given view's area. */
    public final boolean isTouchInside(MotionEvent event, View view) {
        if (view != null) {
//view's on-screen coordinates
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if ((event.getRawX() > location[0])
                && (event.getRawY() > location[1])
                && (event.getRawX() < location[0] + view.getWidth())
                && (event.getRawY() < location[1] + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    /** Determine if the two view references the same view */
    public boolean isSameView(View view1, View view2) {
        return view1 != null && view2 != null && view1.equals(view2);
    }

    /** Select all item list views */
    public void selectAllItems() {
        int viewCount = menuList.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            menuList.getChildAt(i).setSelected(true);
        }
    }

    public void selectItem(ConfirmAction item) {
        menuAdapter.selectItem(item);
    }

    /**
     * getHitRect gives child bounds relative to the list, so the raw screen point is shifted into
     * list coordinates first. For example, a list at screen (0,300) and a touch at (40,350) test
     * the point (40,50). Returns null when no child contains the point.
     */
    public View findItemAt(MotionEvent event) {
        View ret = null;

        Rect rect = new Rect();
        int count = menuList.getChildCount();
        int[] listViewCoord = new int[2];
        menuList.getLocationOnScreen(listViewCoord);
        int x = (int)event.getRawX() - listViewCoord[0];
        int y = (int)event.getRawY() - listViewCoord[1];

        for (int i = 0; i < count; i++) {
            View child = menuList.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                ret = child;
                break;
            }
        }

        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.side_menu, container, false);
        LinearLayout sideMenu = (LinearLayout) fragment;

////////////////////////////////////////////////////////////////////////////////////////////////
//                                       findViewById for logout button
////////////////////////////////////////////////////////////////////////////////////////////////
        logoutButton =  sideMenu.findViewById( R.id.logoutButton);
        int key = TextHelper.key();
        logoutButton.setText(ResourceProvider.getInstance().getStringResource("shared_buttonLogout"));


        // Published here rather than in the constructor, so getInstance stays null until a view
        // exists.
        instance = this;

        // setup menu
        menuItems = buildMenuItems();

        menuList = (ListView) sideMenu.findViewById(R.id.listMenu);
        menuAdapter = new SideMenuAdapter(getActivity(), menuList);

        menuList.setSelector( R.drawable.settings_menu_item_clickable_selected_background );
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
        menuList.setOnTouchListener(this);
        // Items are set after the adapter is attached, and home is then selected as the initial
        // entry.
        menuAdapter.setItems(menuItems);

        menuAdapter.selectItem(homeItem);
        logoutButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block means trackNavigation runs even when logout throws.
                ClickTracker.trackViewPress(v); try {
                    ((ActivityHost) getActivity()).logout(false);
} finally {
                    ClickTracker.trackNavigation();
                }
            }
        } );

        return sideMenu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // ACTION_MASK strips the pointer index so multi-touch down and up codes match these cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pressedView = findItemAt(event);
                // A press on the row that is already selected falls through to return true,
                // consuming the gesture so the list does not handle it. Any other press returns
                // false and lets the ListView process it.
                if (isSameView(menuAdapter.getSelectedView(), pressedView)) {
                    break;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = false;
                // A release outside the pressed row, or with no row pressed, marks every visible
                // row selected and is consumed. In both cases clearSelection then restores the
                // adapter's selection.
                if (!isTouchInside(event, pressedView)) {
                    selectAllItems();
                    handled = true;
                }
                clearSelection();
                return handled;
        }
        // Any other action, such as a move, is consumed here and never reaches the list's own
        // touch handling.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        ClickTracker.trackViewChange(view, pos); try {
            final ConfirmAction item = (ConfirmAction) adapterView.getItemAtPosition(pos);

            // The list and logout are disabled before execute, so a second tap cannot start
            // another action while this one runs.
            menuList.setEnabled(false);
            logoutButton.setEnabled(false);
            item.execute();
        } finally {
            ClickTracker.trackResume();
        }
    }

    /**
     * Home always comes first and services always comes last. In between comes the notification
     * setup entry when the device supports notifications (its badge flag set when setup is
     * incomplete), otherwise the alerts entry but only for a logged-in session. For example,
     * notifications off and logged out gives [home, services].
     */
    public List<ConfirmAction> buildMenuItems() {
        SessionProvider sessionProvider = ServiceLocator.getService(SessionProvider.class);

        List<ConfirmAction> allItems = new ArrayList<ConfirmAction>();

        boolean isNotificationsAvailable = DeviceStatus.isEnabled();


        allItems.add(homeItem);

        if(isNotificationsAvailable) {
            notifiAlertsItem.setCancellable( !DeviceStatus.isSetUp() );
            allItems.add(notifiAlertsItem);
        } else if(sessionProvider.isLoggedIn()) {
            allItems.add(alertsItem);
        }

        allItems.add(servicesItem);

    return allItems;
    }

    /**
     * Selection is restored through the adapter's reselect, which onTouch calls after every up or
     * cancel.
     */
    public void clearSelection() {menuAdapter.reselect();
    }
}
