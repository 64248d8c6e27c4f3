/*
 * A read-only ListView adapter for the transfer confirmation screen. Each DisplayText item becomes
 * one row showing getSymbol as the title and getCurrency as the value, with format() used as the
 * row's accessibility description. Rows are recycled through a tag-held ConfirmViewHolder and are
 * all disabled, so none respond to taps.
 */
package app.transfer.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.List;

public class TransferConfirmAdapter extends BaseAdapter {

    public Context context;
    public List<DisplayText> items;

    /* The context passed here is used to inflate the view. */
    public TransferConfirmAdapter(final Context context) {
        this.context = context;
    }

    public void setItems(final List<DisplayText> items) {
        this.items = items;
        // Notifies the ListView at once so it redraws with the new list; passing null makes the
        // list empty.
        this.notifyDataSetChanged();
    }

    @Override
    public DisplayText getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        // Null items count as zero rows, which keeps getView and getItem from being called on a
        // missing list.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list treats the rows as non-selectable display
        // lines.
        return false;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        final ConfirmViewHolder viewHolder;

        // On first use the row is inflated and its three views are looked up once and stored in
        // the tag. Later reuses read them back instead of searching again.
        if (convertView == null) {
            viewHolder = new ConfirmViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(this.context);
            rowView = inflater.inflate(R.layout.listitem_transfer_confirm, parent, false);
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.text_view_title_transfer_confirmation_item);
            viewHolder.valueView = (TextView) rowView.findViewById(R.id.text_view_value_transfer_confirmation_item);
            viewHolder.rowView = rowView.findViewById(R.id.list_item_transfer_confirm);
            rowView.setTag(viewHolder);
        } else {
            // This cast relies on every recycled row having come from this method, which always
            // sets a ConfirmViewHolder tag.
            viewHolder = (ConfirmViewHolder) rowView.getTag();
        }

        final DisplayText displayText = this.getItem(position);
        // A null entry leaves a recycled row showing whatever text it last held.
        if (displayText != null) {
            viewHolder.rowView.setContentDescription(displayText.format());
            viewHolder.titleView.setText(displayText.getSymbol());
            viewHolder.valueView.setText(displayText.getCurrency());
        }
        return rowView;
    }

    public static class ConfirmViewHolder {
        public View rowView;
        public TextView titleView;
        public TextView valueView;
    }
}
