/*
 * Supplies list rows for transfer template configurations to an infinitely scrolling ListView.
 * Each item gets its own inflated row layout with its title put into the label.
 */
package app.transfer.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.banking2.InfiniteScrollAdapter;
import app.transfer.TransferTemplateConfig;

public class TemplateAdapter extends InfiniteScrollAdapter<TransferTemplateConfig>
{
    public TemplateAdapter(Context context, ListView listView)
    {
        super(context, listView);
    }

    @Override
    public View createView(TransferTemplateConfig item, ViewGroup parent)
    {
        LayoutInflater inflater = this.inflater;
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent, while leaving the attaching to the ListView.
        View view = inflater.inflate(R.layout.listitem_transfer_templates, parent, false);

        TextView label = view.findViewById(R.id.lblTitle);
        label.setText(item.getTitle());

        return view;
    }
}
