/*
 * Shows a list of filter options where each row is inflated once and then served from a cache
 * indexed by position, so convertView is never reused. Each row takes its background from the
 * entry's getLimit value or a default drawable, shows the getCount image or hides it, and shows
 * the entry's label.
 */
package app.banking2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    public List<CheckEntry> filters;
    public LayoutInflater inflater;
    /**
     * Sized once from the list in the constructor, so the filter list must not grow after the
     * adapter is built.
     */
    public View[] views;

    public FilterAdapter(LayoutInflater inflater, List<CheckEntry> filters) {
        this.filters = filters;
        this.views = new View[filters.size()];
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Built rows are returned as-is on later calls, so changes to an entry only show for rows
        // not yet built.
        if(views[position] == null) {
            CheckEntry entry = filters.get(position);
            View view = inflater.inflate(R.layout.filter_option, parent, false);
            ImageView background = (ImageView) view.findViewById(R.id.imgFilter);
            
            view.setBackgroundResource((entry.getLimit() != null) ? entry.getLimit()
                                                                  : R.drawable.filter_default_background);

            // A null value hides the image view with GONE, so it takes no space in the row.
            if(entry.getCount() != null) {
                background.setImageResource(entry.getCount());
            } else {
                background.setVisibility(View.GONE);
            }

            ((TextView) view.findViewById(R.id.lblFilter)).setText(entry.getLabel());
            views[position] = view;
        }

        return views[position];
    }
}
