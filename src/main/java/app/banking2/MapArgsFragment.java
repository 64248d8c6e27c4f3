/*
 * Fragment that hosts the signed-in menu shell. onCreateView builds a MenuController with a
 * breadcrumbs header, the side menu and a logo footer, and passes along the map that showData
 * picked out of its data. showData must run before onCreateView for that map to reach the menu;
 * otherwise extras stays null. After the enter transition, a signed-in session also refreshes
 * alert subscriptions.
 */
package app.banking2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fnbpa.biz.R;

import java.util.Map;

import app.action.BreadCrumbsFragment;
import app.action.SideMenuFragment;
import app.alerts2.AlertSubscriptionController;
import app.auth2.SessionProvider;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import footer.FooterStyle;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.MenuController;
import nz.co.lorvario.phone.views.FooterView;
import ui.fragment.AnimatedTextFragment;

public class MapArgsFragment extends AnimatedTextFragment {

	public Map<String, Object> arguments;


	@Override
	public void onFinishTransition() {
		super.onFinishTransition();
		// The host activity must be a MobilitiActivity, or the cast below throws.
		if (ServiceLocator.getService(SessionProvider.class).isLoggedIn()) {
			ServiceLocator.getService(AlertSubscriptionController.class).refresh();
			// the signed-in shell is up: the idle timeout runs from now, touched or not
			((MobilitiActivity) getActivity()).startIdleTimer();
		}
	}

	@Override
	public void showData(Map<String, Object> data) {
		super.showData(data);
		// The map is taken only when the data holds the checked key; a value that is not a Map
		// throws ClassCastException here.
		if (data != null && data.containsKey(TextHelper.transformText(-13, ""))) {
			arguments = (Map<String, Object>) data.get(TextHelper.transformText(35, ""));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MenuController.MenuConfig config = new MenuController.MenuConfig();
		config.headerPresenter = BreadCrumbsFragment.class;
		config.menuPresenter = SideMenuFragment.class;
		config.extras = arguments;

		config.menuButtonVisible = true;

		MenuController menu = MenuController.create(getActivity(), config);
		FooterView footerView = new FooterView(getActivity(), null, R.attr.FooterJustLogo);

		footerView.setupDefault(FooterStyle.DEFAULT);
		menu.setFooter(footerView);

		// clears the side menu selection when the menu is hidden
		menu.setOnHide(new Runnable() {
			
			@Override
			public void run() {
				SideMenuFragment menuFragment = SideMenuFragment.getInstance();
				// The menu fragment is fetched through its static instance each time rather than
				// held by this fragment.
				menuFragment.clearSelection();
				
			}
		});
		return menu.getRootView();
	}

}
