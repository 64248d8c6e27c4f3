package transferlist;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fnbpa.biz.R;

import java.util.List;

import app.transfer.list.DisplayText;
import app.transfer.list.TransferLabels;

// The duplicate-transfer warning's rows: a title or section header, or a label and its value
public class TransferDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ROW = 2;

    public List<DisplayText> items;

    public TransferDetailAdapter(List<DisplayText> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        TransferLabels type = items.get(position).getType();
        return type == TransferLabels.DUPLICATE || type == TransferLabels.CURRENT ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == TYPE_HEADER ? R.layout.transfer_modal_title : R.layout.listitem_transfer_confirm, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DisplayText item = items.get(position);
        View view = holder.itemView;
        view.setContentDescription(item.format());
        if (getItemViewType(position) == TYPE_HEADER) {
            TextView title = (TextView) view;
            title.setText(item.getSymbol());
            title.setTypeface(null, item.isHighlighted() ? Typeface.BOLD : Typeface.NORMAL);
        } else {
            ((TextView) view.findViewById(R.id.text_view_title_transfer_confirmation_item)).setText(item.getSymbol());
            ((TextView) view.findViewById(R.id.text_view_value_transfer_confirmation_item)).setText(item.getCurrency());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
