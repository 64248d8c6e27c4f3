package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import alerts2.Alert;
import app.banking2.InfiniteScrollAdapter;
import app.ui.notifications.AlertItemView;

public class CategoriesAdapter extends InfiniteScrollAdapter<Alert> {

    public CategoriesAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View createView(Alert item, ViewGroup parent) {
        return new AlertItemView().getView(item, inflater, parent);
    }
}
