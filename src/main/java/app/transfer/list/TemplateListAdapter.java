/*
 * An infinite-scroll list adapter for TransferTemplate items. Each row is inflated from the
 * transfer-templates layout and shows only the template's name in its title view.
 */
package app.transfer.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.banking2.InfiniteScrollAdapter;
import app.transfer.TransferTemplate;

public class TemplateListAdapter extends InfiniteScrollAdapter<TransferTemplate> {

    public TemplateListAdapter(final Context context, final ListView listView) {
        super(context, listView);
    }

    @Override
    public View createView(final TransferTemplate transferTemplate, final ViewGroup parent) {
        // A new view is inflated for every call, with no recycling, and attached to parent only
        // for layout parameters.
        final View view = this.inflater.inflate(R.layout.listitem_transfer_templates, parent, false);
        final TextView title = (TextView) view.findViewById(R.id.lblTitle);
        title.setText(transferTemplate.getName());

        return view;
    }
}
