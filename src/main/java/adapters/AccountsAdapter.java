package adapters;

import android.content.Context;
import android.widget.ListView;

import app.listing.ReadOnlyListAdapter;

/**
 * The accounts an alert can be subscribed for.
 */
public class AccountsAdapter extends ReadOnlyListAdapter {

    public AccountsAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /** With auto-load the next page is asked for as soon as the loading row shows. */
    public void setAutoLoad(boolean autoLoad) {
        stopped = !autoLoad;
    }
}
