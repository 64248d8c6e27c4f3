/*
 * Adapter for an infinitely scrolling list of accounts that builds each row through a FormatUtils
 * renderer and then picks the row's background drawable. The read-only and selection settings are
 * forwarded to the renderer, so they affect rows created after the call. The clickable flag is
 * only stored and returned by this class.
 */
package app.listing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fnbpa.biz.R;

import api.accounts.Account;
import app.banking2.InfiniteScrollAdapter;
import app.lifecycle.ViewUtils;

/**
 * A list adapter that can display a list of accounts
 * with read-only support.
 */
public class ReadOnlyListAdapter extends InfiniteScrollAdapter<Account> {

    public boolean readOnly = false;
    public boolean clickable = false;
    public FormatUtils renderer;

    public ReadOnlyListAdapter(Context context, ListView listView) {
        super(context, listView);
        this.renderer = new FormatUtils(context);
    }

    public void setClickable( boolean clickable ) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    /**
     * Keeps the adapter flag and the renderer in step, because createView reads readOnly here
     * while the renderer inflates the row.
     */
    public void setReadOnly(boolean isOffline) {
        this.readOnly = isOffline;
        renderer.setReadOnly(isOffline);
    }

    @Override
    public View createView(Account item, ViewGroup parent) {

        View view = renderer.inflateRow(item, inflater, parent, FormatUtils.Layout.ITEM);

        // Either read-only mode or an account that allows viewing transactions gives the clickable
        // background. Only a non-read-only adapter with an account that disallows it gets the
        // read-only background.
        ViewUtils.setBackground(view, (readOnly || item.getCanViewTransaction())
                ? R.drawable.listitem_clickable_background
                : R.drawable.listitem_readonly_background);

        return view;
    }

    public void setSelectionEnabled(boolean enabled) {
        renderer.setSelectable( enabled );
    }
}
