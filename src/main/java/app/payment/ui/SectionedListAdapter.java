/*
 * Lists biller summaries under named section headers and implements SectionIndexer so the list can
 * jump between sections. sectionLabels gives the section order, and sectionIndex maps each label
 * to the position of its first row. sectionIndex is only set through setSectionIndex, so it must
 * be set before the list asks for section positions. Rows are inflated through the Activity's
 * inflater, so the context passed in must be an Activity.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.Map;

import app.banking2.InfiniteScrollAdapter;
import app.model.BillSummary;
import app.model.ItemType;
import app.model.NamedItem;
import app.model.NamedTyped;

public class SectionedListAdapter extends InfiniteScrollAdapter<NamedTyped>
        implements SectionIndexer {

    public String[] sectionLabels;
    public Map<String, Integer> sectionIndex;
    /**
     * Kept separately because both view builders cast it to Activity to get a layout inflater.
     */
    public Context context2;

    public SectionedListAdapter(Context context, ListView listView, String[] sectionLabels) {
        super(context, listView);
        this.context2 = context;
        this.sectionLabels = sectionLabels;
    }

    public final View createHeaderView(NamedItem item, ViewGroup parent) {
        LayoutInflater inflater = ( (Activity) context2).getLayoutInflater();
        View view = inflater.inflate(R.layout.listview_section_header_layout, parent, false);

        TextView txtHeader = (TextView) view.findViewById(R.id.lblHeader);
        txtHeader.setText( item.getName() );

        return view;
    }

    @Override
    public int getPositionForSection(int section) {
        // A label missing from sectionIndex unboxes null and throws a NullPointerException.
        return sectionIndex.get(sectionLabels[ section ]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Scans from the last section back and returns the first one whose start is at or before
        // the position. For example, with starts A=0, B=5, C=9, position 7 fails against C and
        // matches B, giving 1.
        for( int i = sectionLabels.length - 1; i >= 0; i-- ) {
            if( position >= sectionIndex.get( sectionLabels[i] ) )
                return i;
        }

        // Positions before every section start fall back to section 0.
        return 0;

    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public boolean isEnabled(int position) {
        NamedTyped item = (NamedTyped) getItem(position);
        // Headers are always disabled, and items also need the base adapter's own enabled check.
        return item.getType() != ItemType.HEADER && super.isEnabled(position);
    }

    @Override
    public View createView(NamedTyped item, ViewGroup parent) {

        View view = null;
        switch (item.getType()) {
            case HEADER:
                view = createHeaderView((NamedItem) item, parent);
                break;
            case ITEM:
                // ITEM rows must be BillSummary instances and HEADER rows NamedItem instances, or
                // the casts fail.
                view = createItemView((BillSummary) item, parent);
                break;
        }
        return view;
    }

    public final View createItemView(BillSummary item, ViewGroup parent) {
        Activity context = (Activity) context2;
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.listitem_payments_unpaid_bill, parent, false);

        TextView txtName = view.findViewById(R.id.billerName);
        TextView txtSmallNumber = view.findViewById(R.id.txtSmallNumber);
        ImageView imgStatus = view.findViewById(R.id.imgStatus);

        // set spacing on the chevron with index from the right
        ImageView imgChevron = view.findViewById(R.id.imgChevron);

        // Assumes the chevron's layout params support margins. The right margin makes room for the
        // section index strip at the edge of the list.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imgChevron.getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates it to an int.
        params.setMargins( 0, 0, (int) context2.getResources().getDimension(R.dimen.payments_pay_chevron_with_index_right_margin), 0 );


        txtName.setText( item.getName() );

        if (!TextUtils.isEmpty(item.getAccountNumber())) {
            txtSmallNumber.setText( item.getAccountNumber() );
        } else {
            LinearLayout listItemLayout = view.findViewById(R.id.paymentListItem);

            view.measure(0,0);
            // Captures the row height while the number is visible, so rows without a number stay
            // the same height once it is hidden.
            listItemLayout.setMinimumHeight(listItemLayout.getMeasuredHeight());
            txtSmallNumber.setVisibility(View.GONE);
        }

        // Reset to visible first so the icon is shown whenever the summary has bills.
        imgStatus.setVisibility(View.VISIBLE);
        int statusResId = R.drawable.status_bill;

        int resId = R.id.imgStatusBill;

        // With no bills the icon is made INVISIBLE rather than GONE, so it still takes up space
        // and the row layout stays aligned.
        if( item.getBills() == null || item.getBills().size() < 1 ) {
            statusResId = R.drawable.status_bill;
            imgStatus.setVisibility(View.INVISIBLE);
        } else {
            // The overdue icon and id are used only when bills exist and at least one is overdue.
            if( item.hasOverdueBills() ) {
                resId = R.id.imgStatusBillOverdue;
                statusResId = R.drawable.status_bill_overdue;
            }
        }

        imgStatus.setImageResource( statusResId );
        // Swaps the view id to the status-specific id, as in the other payment adapters.
        imgStatus.setId( resId );


        return view;
    }

    public void setSectionIndex(Map<String, Integer> sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

}
