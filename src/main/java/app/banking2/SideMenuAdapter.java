/*
 * Side menu list built on InfiniteScrollAdapter with the loading row turned off, showing one row
 * per ConfirmAction.
 */
package app.banking2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.action.ConfirmAction;

public class SideMenuAdapter extends InfiniteScrollAdapter<ConfirmAction> {

	public SideMenuAdapter(Context context, ListView listView) {
		super(context, listView);
		setHasMore(false);// we show no spinner by default
	}

	@Override
	public View createView(ConfirmAction action, ViewGroup parent) {
		View row = inflater.inflate(R.layout.side_menu_item, parent, false);

		TextView text = (TextView)row.findViewById(R.id.text1);
		ImageView icon = (ImageView)row.findViewById(R.id.image1);
		TextView badge = (TextView)row.findViewById(R.id.textViewBadge);

		text.setText(action.getName());
		// The label's view id is replaced by the action's request code, so each row's text view
		// carries that code.
		text.setId(action.getRequestCode());
		icon.setImageDrawable(action.getIcon());
		badge.setText("!");
		// The badge is shown only for cancellable actions.
		badge.setVisibility(action.isCancellable() ? View.VISIBLE : View.GONE);

		return row;
	}

	public void setItems(java.util.List<ConfirmAction> actions) {
		clearItems();
		// addItems refreshes the list; cached rows are kept, so an action equal to an earlier one
		// reuses its old row.
		addItems(actions);
	}
}
