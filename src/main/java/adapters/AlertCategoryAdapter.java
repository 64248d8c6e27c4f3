package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import alerts2.AlertCategory;
import app.banking2.InfiniteScrollAdapter;
import app.ui.notifications.CategoryItemView;

public class AlertCategoryAdapter extends InfiniteScrollAdapter<AlertCategory> {

    public AlertCategoryAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View createView(AlertCategory item, ViewGroup parent) {
        return new CategoryItemView().getView(item, inflater, parent);
    }
}
