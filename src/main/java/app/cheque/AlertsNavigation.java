/*
 * Builds the breadcrumb navigation for the alert screens by pushing NavigationItem entries onto
 * the shared ConfigHolder stack. openAlertsSetup starts a fresh stack with a top-level entry,
 * while the other open methods push nested entries on top of whatever is already there and pass
 * the caller's data map to the item. Each entry carries an open and a close Runnable that report
 * to MobilitiActivity. The title fields are filled by the static initializer, which runs when the
 * class is first used, so they are set before any method here reads them.
 */
package app.cheque;

import com.fnbpa.biz.R;

import java.util.HashMap;

import alerts.subscription.AccountsNotificationsFragment;
import alerts.subscription.AlertSubscriptionFragment;
import alerts.subscription.AlertsSetupFragment;
import alerts.subscription.CategoryAlertsFragment;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import cipher.StringCipher;
import app.text.TextDecoder;
import app.action.SideMenuFragment;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.MenuController;
import app.template.ResourceProvider;
import app.ui2.ButtonStyles;

public class AlertsNavigation {

    public static void openAlertsSetup() {
        // Clearing first makes the setup screen the root of the stack and drops any screens opened
        // before it.
        ConfigHolder.getInstance().clear();
        ConfigHolder.getInstance().push(new NavigationItem(ResourceProvider.getInstance().getStringResource(setupAlertsTitle), R.id.breadcrumb_notifi_alerts_set_up, ButtonStyles.ALERTS_SETUP.getIcon().getResId(), AlertsSetupFragment.class, NavigationMode.TOP_LEVEL, new Runnable() {

            @Override
            public void run() {

                MobilitiActivity.getInstance().onBreadcrumbOpened();
            }
        }, new Runnable() {

            @Override
            public void run() {

                // Only this top-level entry closes MenuController on close; the nested entries
                // below just report the breadcrumb closed.
                MenuController.getInstance().close();
                MobilitiActivity.getInstance().onBreadcrumbClosed();
            }
        }));
    }

    /**
     * This nested push keeps the existing stack, so the new screen sits above the current one, and
     * the caller supplies both the title and the data map for the item.
     */
    public static void openAlertSubscription(HashMap<String, Object> data, String addTitle) {
        ConfigHolder.getInstance().push(new NavigationItem(addTitle, R.id.breadcrumb_notifi_alert_subscription, ButtonStyles.ALERT_SUBSCRIPTION.getIcon().getResId(), AlertSubscriptionFragment.class, NavigationMode.NESTED, new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().onBreadcrumbOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().onBreadcrumbClosed();
            }
        }, data));
    }

    public static void openAlerts(HashMap<String, Object> data, String addTitle) {
        // This follows the same pattern as openAlertSubscription, but the entry shows
        // CategoryAlertsFragment under its own breadcrumb id.
        ConfigHolder.getInstance().push(new NavigationItem(addTitle, R.id.breadcrumb_notifi_alerts, ButtonStyles.ALERTS.getIcon().getResId(), CategoryAlertsFragment.class, NavigationMode.NESTED, new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().onBreadcrumbOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().onBreadcrumbClosed();
            }
        }, data));
    }

    public static void reloadAlerts() {
        // Integer.parseInt("0") is 0, so the condition is false and the home item always gets this
        // Runnable, never null.
        SideMenuFragment.getInstance().homeItem.setAction(Integer.parseInt("0") != 0 ? null : new Runnable() {
            @Override
            public void run() {
                MenuController.getInstance().show();
                MobilitiActivity.getInstance().onBreadcrumbClosed();
            }
        });
        // The menu is shown right away as well, because the Runnable above only runs when the home
        // item's action fires later.
        MenuController.getInstance().show();
    }

    public static void openSelectAccount(HashMap<String, Object> data) {

        // The title comes from ResourceProvider for selectAccountTitle, which reads the static
        // field filled when the class loads.
        ConfigHolder.getInstance().push(new NavigationItem(ResourceProvider.getInstance().getStringResource(selectAccountTitle), R.id.breadcrumb_notifi_select_account, ButtonStyles.SELECT_ACCOUNT.getIcon().getResId(), AccountsNotificationsFragment.class, NavigationMode.NESTED, new Runnable() {
            @Override
            public void run() {

                MobilitiActivity.getInstance().onBreadcrumbOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {

                MobilitiActivity.getInstance().onBreadcrumbClosed();
            }
        }, data));
    }

    /**
     * These titles are set in the static initializer below.
     */
    public static String setupAlertsTitle;
    public static String subscriptionTitle;
    public static String selectAccountTitle;
    public static String alertsTitle;

    static {

        int setupSeed = TextDecoder.seed();
        setupAlertsTitle = TextDecoder.decode(setupSeed * 5 % setupSeed != 0 ? StringCipher.decode(51, "") : "", 4);
        int subscriptionSeed = TextDecoder.seed();
        subscriptionTitle = TextDecoder.decode(subscriptionSeed * 4 % subscriptionSeed != 0 ? StringCipher.decode(123, "") : "", 4);
        int selectAccountSeed = TextDecoder.seed();
        selectAccountTitle = TextDecoder.decode(selectAccountSeed * 2 % selectAccountSeed != 0 ? TextDecoder.decode("", 112) : "", -112);
        int alertsSeed = TextDecoder.seed();
        alertsTitle = TextDecoder.decode(alertsSeed * 5 % alertsSeed == 0 ? "" : TextDecoder.decode("", 90), -56);
    }
}
