/*
 * Rebuilds the breadcrumb stack for the services area: it clears ConfigHolder, pushes a top-level
 * services entry, then pushes a nested Additional Info entry on top of it. The services title is
 * resolved through ResourceProvider from a static field set when the class loads.
 */
package app.cheque;

import android.content.Context;

import com.fnbpa.biz.R;

import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import app.text.TextDecoder;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.MenuController;
import app.template.ResourceProvider;
import app.services.AdditionalInfoFragment;
import app.services.ServicesFragment;
import app.ui2.ButtonStyles;

public class ServicesNavigation {

    public static void addServicesBreadcrumbs(Context context) {
        // Clearing first drops any earlier screens before the two pushes below.
        ConfigHolder.getInstance().clear();
        ConfigHolder configHolder = ConfigHolder.getInstance();
        configHolder.push(new NavigationItem(ResourceProvider.getInstance().getStringResource(servicesTitle), R.id.breadcrumb_services, ButtonStyles.SERVICES.getIcon().getResId(), ServicesFragment.class, NavigationMode.TOP_LEVEL, new Runnable() {
            @Override
            public void run() {

                MobilitiActivity.getInstance().onBreadcrumbOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {

                MenuController.getInstance().close();
                MobilitiActivity.getInstance().onBreadcrumbClosed();
            }
        }));
        // The context is used only for this entry's title string, and its open and close Runnables
        // do nothing, so no breadcrumb events reach MobilitiActivity for it.
        ConfigHolder.getInstance().push(new NavigationItem(context.getResources().getString(R.string.shared_servicesAndInfoTitleAdditionalInfo), R.id.breadcrumb_androidBiometricsSettings, ButtonStyles.ADDITIONAL_INFO.getIcon().getResId(), AdditionalInfoFragment.class, NavigationMode.NESTED, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        }));
    }

    public static String servicesTitle;
    static {
        // servicesTitle is produced once here, before any method reads it.
        int seed = TextDecoder.seed();
        servicesTitle = TextDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 23), -91);
    }

}
