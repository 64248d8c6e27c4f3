package app.approvals.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import app.approval.ConfigEntry;

/**
 * The rows of an approval's details: a label and a value each; the check image row opens the image.
 */
public class ApprovalAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<ConfigEntry> items = new ArrayList<>();

    public ApprovalAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setItems(List<ConfigEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return ConfigEntry.lookupName.equals(items.get(position).getType());
    }

    /** A row's label: the string resource its key names, or the key itself for the bank's own properties. */
    public String getLabel(ConfigEntry item) {
        Context context = inflater.getContext();
        String name = ConfigEntry.lookupName.equals(item.getType()) ? "detailsLabel" + item.getKey() : item.getKey();
        if (item.getKeyIsInPrompt() || ConfigEntry.lookupName.equals(item.getType())) {
            int id = context.getResources().getIdentifier("approvals_" + name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return item.getKey();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.listitem_approval_detail, parent, false);
        ConfigEntry item = items.get(position);
        ((TextView) row.findViewById(R.id.approval_detail_label)).setText(getLabel(item));
        ((TextView) row.findViewById(R.id.approval_detail_value)).setText(item.getValue());
        return row;
    }
}
