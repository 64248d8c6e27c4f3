/*
 * Shows the breadcrumb navigation bar. onCreateView inflates a BreadCrumbsView, onActivityCreated
 * registers it with the shared ConfigHolder and seeds the trail, and onDestroyView unregisters it.
 * The first entry depends on the static sideMenuEnabled flag that showData may set from the
 * incoming data map: it is either the services breadcrumbs or a single home item.
 */
package app.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fnbpa.biz.R;

import java.util.Map;

import app.banking2.BankingFragment;
import app.cheque.ServicesNavigation;
import app.lifecycle.TextHelper;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import app.template.ResourceProvider;
import app.text.TextDecoder;
import app.ui2.ButtonStyles;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.helpers.breadcrumbs.BreadCrumbsView;
import ui.fragment.AnimatedTextFragment;

public class BreadCrumbsFragment extends AnimatedTextFragment {

    /**
     * Static, so a value set by one instance stays for later instances; it is false until some
     * data map carries the key.
     */
    public static boolean sideMenuEnabled;

    public static String homeTitleKey;
    public BreadCrumbsView breadCrumbs;

    static {
        int key = TextHelper.key();
        homeTitleKey = "shared_titleHome";
    }

    @Override
    // Reads the flag passed in by the calling fragment
    public void showData(Map<String, Object> data) {
        super.showData(data);
        if (data != null) {
            int key = TextDecoder.key();
            if (data.containsKey(TextDecoder.decode(key * 3 % key == 0 ? "" : TextHelper.decode(94, ""), -93))) {
                int key1 = TextDecoder.key();
                // The cast and unboxing need a non-null Boolean under this key; any other value
                // type throws ClassCastException, and null throws NullPointerException.
                sideMenuEnabled = (Boolean) data.get(TextDecoder.decode(key1 * 4 % key1 == 0 ? "" : TextHelper.decode(80, ""), -36));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is registered before either seeding call, so ConfigHolder already holds it when
        // those calls run.
        ConfigHolder.getInstance().setBreadCrumbs(breadCrumbs);

        if(sideMenuEnabled)
            ServicesNavigation.addServicesBreadcrumbs(getContext());
        else
            addHomeBreadcrumb();
    }

    public final void addHomeBreadcrumb() {
        // The home item takes its title from homeTitleKey, its icon from the selected home style,
        // BankingFragment as target and HOME mode, followed by the go-home and go-back actions
        // routed through the activity singleton.
        NavigationItem item = new NavigationItem(ResourceProvider.getInstance().getStringResource(homeTitleKey),
            R.id.breadcrumb_home,
            ButtonStyles.homeSelected.getIcon().getResourceId(),
            BankingFragment.class,
            NavigationMode.HOME,
            new Runnable() {
                @Override
                public void run() {
                    MobilitiActivity.getInstance().goHome();
                }
            }, new Runnable() {
            @Override
            public void run() {
                MobilitiActivity.getInstance().goBack();
            }
        });

        ConfigHolder.getInstance().setNavigationItem(item);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        breadCrumbs = (BreadCrumbsView) inflater.inflate(R.layout.breadcrumbs_navigation, container, false);
        return breadCrumbs;
    }

    @Override
	public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops ConfigHolder from holding a view whose fragment view has
        // been destroyed.
        ConfigHolder.getInstance().setBreadCrumbs(null);
	}
}
