/*
 * Shows the alert-settings screen: a list of alert categories, where tapping a row opens that
 * category's detail page. onCreate creates the presenter if none was set and asks for notification
 * permission. onCreateView then builds the list and its adapter, and onActivityCreated calls
 * registerDevice afterwards, so the adapter exists before categories can arrive. Otto bus events
 * pass category and endpoint responses to the presenter. The fragment also implements
 * ProviderListener, whose callbacks show or hide the loading dialog, fill the adapter, or show an
 * error popup whose fallback button dismisses it and reloads alerts.
 */
package alerts.subscription;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import adapters.AlertCategoryAdapter;
import alerts2.AlertCategory;
import app.cheque.AlertsNavigation;
import codec.StringCodec;
import app.listener.NavigationListener;
import app.listener.ProviderListener;
import app.di.ServiceLocator;
import com.squareup.otto.Subscribe;
import requests.BalanceRequestFactory;
import requests.StatementRequestFactory;
import app.ui.LoadingDialog;
import app.strings.ConfigEntry;
import app.crypto.ConnectionMode;
import androidx.core.app.ActivityCompat;
import alerts3.AlertSettingsPresenter;
import app.action.SideMenuFragment;
import app.http3.ClickTracker;
import app.banking2.PopupPresenter;

import java.util.HashMap;
import java.util.List;

import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import nz.co.lorvario.phone.ui.views.MenuController;
import nz.co.lorvario.phone.views.PopUpView;

public class AlertsSetupFragment extends FullPageFragment
		implements ConnectionMode.BackInterceptor, AdapterView.OnItemClickListener, ProviderListener {

	/**
	 * Assigned in onCreate only while still null, so a presenter set earlier is kept; it must be
	 * non-null before onActivityCreated and before any bus event arrives.
	 */
	public NavigationListener presenter18;
	/**
	 * Created in setupCategoriesList during onCreateView; onSuccess and onItemClick use it and so
	 * depend on the view having been built.
	 */
	public AlertCategoryAdapter adapter;

	@Override
	public void onSuccess(List<AlertCategory> categoriesList) {
		// The new categories go to the adapter first, then notifyDataSetChanged makes the ListView
		// redraw with them.
		adapter.addItems(categoriesList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Setup list of categories.
	 */
	public final void setupCategoriesList(View view) {
		ListView categoriesList = view.findViewById(R.id.notifi_alerts_categories_list);

		adapter = new AlertCategoryAdapter(getActivity(), categoriesList);
		adapter.setHasMore(false);

		adapter.setListView(categoriesList);

		categoriesList.setAdapter(adapter);
		// Row taps on this list are delivered to onItemClick below.
		categoriesList.setOnItemClickListener(this);
	}

	@Override
	public void onLoadFailed(ConfigEntry configEntry) {
		// The popup presenter holds this fragment so its fallback button can call back into
		// handleFallback.
		new CategoryClickFactory(this).showFromEvent(getActivity(), configEntry);
	}

	public final void requestNotificationPermission() {
		// POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
		// versions nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			int checkKey = StringCodec.seed();
			if (getActivity().checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
				int rationaleKey = StringCodec.seed();
				// The request is made only when no rationale is due; if one is, nothing happens
				// here. Request code 1 identifies the answer in the permission result callback.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.POST_NOTIFICATIONS")) {
					int requestKey = StringCodec.seed();
					getActivity().requestPermissions(new String[] { "android.permission.POST_NOTIFICATIONS" }, 1);
				}
			}
		}
	}

	@Subscribe
	public void OnGetAlertCategoriesEvent(StatementRequestFactory event) {
		// Otto subscriber; the category response goes to the presenter unchanged.
		presenter18.onCategoriesResponse(event);
	}

	@Subscribe
	public void OnPushEndpointEvent(BalanceRequestFactory event) {
		presenter18.onBalanceResponse(event);
	}


	@Override
	public void onLoadFinished() {
		LoadingDialog loadingDialog = ServiceLocator.getService(LoadingDialog.class);
		// The service locator may not hold a dialog, so hiding is skipped when it returns null.
		if (loadingDialog != null) {
			loadingDialog.hide(getActivity());
		}
	}

	public void handleFallback() {
		// Only inside MobilitiActivity is the popup view looked up; it is dismissed before the
		// alerts are reloaded.
		if (getActivity() instanceof MobilitiActivity) {
			PopUpView popUpView = Integer.parseInt("0") != 0 ? null : getActivity().findViewById(R.id.popupview);
			popUpView.dismiss();
			AlertsNavigation.reloadAlerts();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so the adapter that onSuccess fills already exists when
		// registration starts.
		presenter18.registerDevice();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (presenter18 == null) {
			// The presenter gets this fragment as its listener for load and result callbacks.
			presenter18 = new AlertSettingsPresenter(this);
		}

		// Asked once per creation, before any view exists.
		requestNotificationPermission();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.notifi_alerts_setup, container, false);
		TextView title = Integer.parseInt("0") != 0 ? null : view.findViewById(R.id.notifi_categories_title_text_view);
		title.setText(getResources().getString(R.string.alerts_alertsSetupTitle));

		setupCategoriesList(view);

		SideMenuFragment sideMenu = SideMenuFragment.getInstance();
		// Highlights the alerts entry in the shared side menu so it matches this screen.
		sideMenu.selectItem(sideMenu.notifiAlertsItem);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClickTracker.trackViewChange(view, position);
		// The finally block makes trackResume run even if the item cast or opening the detail page
		// throws.
		try {
			AlertCategory category = Integer.parseInt("0") != 0 ? null : (AlertCategory) adapter.getItem(position);
			openCategoryDetail(category);
		} finally {
			ClickTracker.trackResume();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ConnectionMode navigationController = Integer.parseInt("0") != 0 ? null : ServiceLocator.getService(ConnectionMode.class);
		// Set on every resume so back presses reach isBackAllowed while this screen is showing;
		// the menu controller also gets this fragment as its listener.
		navigationController.setInterceptor(this);

		MenuController.getInstance().setListener(this);
	}

	@Override
	public Boolean isBackAllowed() {
		// In MobilitiActivity, back opens the home item and returns false so the default back
		// action is suppressed; elsewhere it returns true.
		if (getActivity() instanceof MobilitiActivity) {
			SideMenuFragment.getInstance().homeItem.open();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onLoadStarted() {
		LoadingDialog loadingDialog = Integer.parseInt("0") != 0 ? null : ServiceLocator.getService(LoadingDialog.class);
		loadingDialog.show(getActivity(), getString(R.string.alerts_notifiLoadingMessage));
	}


	/**
	 * Open the page of the selected alerts category.
	 */
	public final void openCategoryDetail(AlertCategory category) {
		HashMap<String, Object> params = new HashMap<>();
		int paramKey = app.lifecycle.TextHelper.seed();
		// The category travels to the detail page inside this map under a single key; the page
		// title comes from category.getName().
		params.put(app.lifecycle.TextHelper.decode(paramKey * 5 % paramKey != 0 ? StringCodec.transformText(12, "") : "", -36), category);
		AlertsNavigation.openAlerts(params, category.getName());
	}

	/**
	 * Popup presenter that swaps in its own click listener for one specific message and leaves
	 * every other message to the parent's behaviour.
	 */
	public class CategoryClickFactory extends PopupPresenter {

		private final AlertsSetupFragment owner;

		public CategoryClickFactory(AlertsSetupFragment owner) {
			this.owner = owner;
		}

		@Override
		public View.OnClickListener getClickListener(String message) {
			int messageKey = StringCodec.seed();
			// Only a message equal to this StringCodec text gets the fallback listener; any other
			// message falls through to super.
			if (message.equals(StringCodec.transformText(77, messageKey * 5 % messageKey == 0 ? "" : StringCodec.transformText(63, "")))) {
				return new FallbackClickListener(this);
			}

			return super.getClickListener(message);
		}

		public class FallbackClickListener implements View.OnClickListener {
			private final CategoryClickFactory categoryFactory;

			public FallbackClickListener(CategoryClickFactory categoryFactory) {
				this.categoryFactory = categoryFactory;
			}

			@Override
			public void onClick(View view) {
				ClickTracker.trackViewPress(view);
				// The finally block makes trackNavigation run even if handleFallback throws.
				try {
					categoryFactory.owner.handleFallback();
				} finally {
					ClickTracker.trackNavigation();
				}
			}
		}



	}
}
