/*
 * Lists alert categories and routes a tapped alert either straight to its subscription screen or
 * to account selection. showData creates the presenter the first time it runs, and
 * onActivityCreated asks it to load alerts and refresh. Loaded alerts arrive through onItemsLoaded
 * into the adapter, and onCredentialsUpdated sets the header texts. showData must run before
 * onActivityCreated, because that method calls the presenter.
 */
package alerts.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.banking2.PopupPresenter;

import app.listener.ResultCallback;
import app.listener.SessionListener;

import alerts2.Alert;
import app.cheque.AlertsNavigation;
import app.http3.ClickTracker;
import lifecycle.TextShuffler;
import app.lifecycle.TextHelper;
import nz.co.lorvario.phone.ui.views.FullPageFragment;
import alerts3.AlertCategoryPresenter;
import adapters.CategoriesAdapter;

public class CategoryAlertsFragment extends FullPageFragment implements AdapterView.OnItemClickListener, SessionListener {
    /**
     * Created in setupCategoriesList; onItemClick and onItemsLoaded rely on it being set.
     */
    public CategoriesAdapter categoriesAdapter;
    /**
     * Null until showData first runs; later calls reuse the same presenter.
     */
    public ResultCallback presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notifi_category_alerts, container, false);
        setupCategoriesList(view);
        return view;
    }

    public final void setupCategoriesList(View view) {
        ListView accountList = (ListView) view.findViewById(R.id.notifi_alerts_categories_list);
        CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), accountList);
        this.categoriesAdapter = adapter;
        // No further pages are offered at start, and unlike the accounts list, auto-load is not
        // turned on here.
        adapter.setHasMore(false);
        this.categoriesAdapter.setListView(accountList);
        accountList.setAdapter(this.categoriesAdapter);
        accountList.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.presenter.loadAlerts();
        // Unlike the accounts screen, this always refreshes, with no first-call check.
        this.presenter.refresh();
    }

    @Override
    public void showData(Map<String, Object> data) {
        super.showData(data);
        if (this.presenter == null) {
            this.presenter = new AlertCategoryPresenter(this);
        }
        this.presenter.onData(data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackViewChange(view, position);
        // The finally block keeps trackResume paired with trackViewChange even if the Alert cast
        // fails.
        try {
            Object item = Integer.parseInt("0") != 0 ? null : this.categoriesAdapter.getItem(position);
            postCategoryEvent((Alert) item);
        } finally {
            ClickTracker.trackResume();
        }
    }

    public final void postCategoryEvent(Alert alert) {
        HashMap<String, Object> eventData = new HashMap<>();
        int offset = TextHelper.randomOffset();
        eventData.put("alert", alert);
        // An alert whose condition list is empty goes straight to its subscription screen; any
        // other alert goes to account selection, carrying only the "alert" entry.
        if (alert.getConditions().isEmpty()) {
            AlertsNavigation.openAlertSubscription(eventData, alert.getName());
        } else {
            AlertsNavigation.openSelectAccount(eventData);
        }
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        new PopupPresenter().showFromJson(getActivity(), json);
    }

    @Override
    public void onCredentialsUpdated(String title, String message) {
        // getView is null outside the view's lifetime, so this must be called while the view
        // exists.
        View view = getView();
        ((TextView) view.findViewById(R.id.notifi_category_title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.notifi_category_description_text_view)).setText(message);
    }

    @Override
    public void onItemsLoaded(List<Alert> alerts) {
        this.categoriesAdapter.addItems(alerts);
        // The list is told to redraw after the alerts are appended.
        this.categoriesAdapter.notifyDataSetChanged();
    }
}
