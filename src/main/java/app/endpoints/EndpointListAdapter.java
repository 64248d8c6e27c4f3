package app.endpoints;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import alerts2.AlertSubscription;
import app.banking2.InfiniteScrollAdapter;
import app.ui.notifications.EndpointItemView;

public class EndpointListAdapter extends InfiniteScrollAdapter<AlertSubscription> {

    public EndpointListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View createView(AlertSubscription item, ViewGroup parent) {
        return new EndpointItemView().getView(item, inflater, parent);
    }
}
