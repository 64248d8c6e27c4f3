/*
 * Turns a mixed list of due-date headers and bills into list rows, inflating a layout per row type
 * and filling it in. Bill rows look up the biller summary in the map from the BillPresenter found
 * through ServiceLocator, so that map must hold every bill's biller id before rows are drawn.
 * Header rows are disabled, so only bill rows can be tapped.
 */
package app.payment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import app.banking2.InfiniteScrollAdapter;
import app.billing.BillPresenter;
import app.di.ServiceLocator;
import app.model.Bill;
import app.model.BillDueInfo;
import app.model.BillRowType;
import app.model.BillSummary;
import app.model.TypedItem;

/**
 * Converts a list of bills into a list of views for display
 * in a listview.
 */
public class BillListAdapter extends InfiniteScrollAdapter<TypedItem> {

    /**
     * Resolved once in the constructor; each bill row reads its biller map again, so rows reflect
     * the map's state at draw time.
     */
    public final BillPresenter billService;

    public BillListAdapter(Context context, ListView parent) {
        super( context, parent);
        billService  = ServiceLocator.getService( BillPresenter.class );
    }

    @Override
    public boolean isEnabled(int position) {
        TypedItem item = (TypedItem) getItem( position );
        // Section headers report disabled, so the list does not treat them as tappable.
        return item.getType() != BillRowType.HEADER;
    }

    @Override
    public View createView(TypedItem item, ViewGroup parent) {
       View view = null;

       // Any type other than ITEM or HEADER leaves the view null.
       switch( item.getType() ) {
           case ITEM:
               view = inflater.inflate( R.layout.listitem_payments_unpaid_bill, parent, false);
               // ITEM rows must be Bill instances and HEADER rows BillDueInfo instances, or the
               // casts throw ClassCastException.
               view = bindBillRow( view,  (Bill) item);
               break;
           case HEADER:
               view = inflater.inflate( R.layout.listview_section_header_two_label_layout, parent, false);
               view = bindHeader( view, (BillDueInfo) item );
               break;
       }

       return view;
    }

    public final View bindHeader(View view, BillDueInfo item) {

        TextView txtLeft =  view.findViewById(R.id.lblHeaderLeft);
        TextView txtRight =  view.findViewById(R.id.lblHeaderRight);
        txtLeft.setText( item.getBillDueDate());
        txtRight.setText( item.getDueInDays() );

        return view;

    }

    public final View bindBillRow(View view, Bill bill) {
        // The holder is cached in the view's tag, so binding the same view again skips the
        // findViewById lookups.
        BillViewHolder holder = (BillViewHolder) view.getTag();

        if( holder == null ) {
            holder = new BillViewHolder();
            holder.billerName = (TextView) view.findViewById( R.id.billerName );

            holder.smallNumber = (TextView) view.findViewById( R.id.txtSmallNumber);

            holder.amount = (TextView) view.findViewById( R.id.txtAmount );

            holder.statusIcon =  (ImageView) view.findViewById(R.id.imgStatus);
            holder.chevron = (ImageView) view.findViewById(R.id.imgChevron);
            view.setTag( holder );
        }

        Map<String, BillSummary> billers = billService.getBillers();

        // A bill whose biller id is not in the map yields null here, and the next line then throws
        // a NullPointerException.
        BillSummary biller = billers.get( bill.getBillerId() );

        holder.billerName.setText( biller.getName() );


        if( !TextUtils.isEmpty( biller.getAccountNumber() ) ) {
            holder.smallNumber.setText( biller.getAccountNumber() );
        } else {
            // Measuring with zero (unspecified) specs while the number is still visible captures
            // the full row height. Setting it as the minimum before hiding the number keeps rows
            // without one as tall as the others.
            LinearLayout listItemLayout = view.findViewById(R.id.paymentListItem);
            view.measure(0, 0);
            listItemLayout.setMinimumHeight(listItemLayout.getMeasuredHeight());
            holder.smallNumber.setVisibility( View.GONE );
        }

        // Always formats as US dollars regardless of device locale, for example 12.5 becomes
        // "$12.50".
        NumberFormat nf = NumberFormat.getCurrencyInstance( Locale.US );

        holder.amount.setText( nf.format( bill.getAmountDue() ) );

        int statusIconId = R.drawable.status_bill;
        int statusIconIdVal = R.id.imgStatusBill;

        // Only a negative day count counts as overdue; a bill due today (0 days) keeps the normal
        // icon.
        if( bill.getDaysTillDue() < 0 ) {
            statusIconId = R.drawable.status_bill_overdue;
            statusIconIdVal = R.id.imgStatusBillOverdue;
        }

        holder.statusIcon.setImageResource( statusIconId );
        // Replaces the image view's id with a status-specific id, so R.id.imgStatus no longer
        // finds it afterward; the holder keeps the direct reference.
        holder.statusIcon.setId( statusIconIdVal );

        return view;
    }


    public class BillViewHolder {
        public TextView billerName, smallNumber, amount;
        public ImageView statusIcon, chevron;

        private BillViewHolder() {}
    }
}
