package app.payment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.banking2.InfiniteScrollAdapter;
import app.billing.StatusIcon;
import app.billing.StatusMapper;
import app.model.BillPayment;
import app.model.DateValue;
import app.model.Typed;
import app.util.DateUtils;

/**
 * Shows bill payment history as date section headers followed by payment rows, creating a fresh
 * view for each row. replaceItems resets the adapter and refills it in one call. getLastPayment
 * reads the final list entry, for example as a reference point for loading more history.
 */
public class PaymentHistoryAdapter extends InfiniteScrollAdapter<Typed> {

    public PaymentHistoryAdapter(Context context, ListView parent) {
        super(context, parent);
    }

    /**
     * Clears before adding, so the adapter ends up holding only the given items rather than
     * appending them to the old ones.
     */
    public void replaceItems(List<Typed> items) {
        clearCache();
        clearItems();
        addItems(items);
    }

    public final View createPaymentView(BillPayment item, ViewGroup parent) {
        View view = inflater.inflate(R.layout.listitem_payment_history_clickable, parent, false);

        TextView billerName = view.findViewById(R.id.billerName);
        TextView accountNumber = view.findViewById(R.id.txtSmallNumber);
        TextView txtAmount = view.findViewById(R.id.txtAmount);
        ImageView imgStatus = view.findViewById(R.id.imgStatus);

        billerName.setText(item.getBillerName());

        // Only null hides the number here; an empty string is still set and keeps the line
        // visible.
        if (item.getBillerAccountNumber() != null) {
            accountNumber.setText(item.getBillerAccountNumber());
        } else {
            // Measured before hiding the number so the row keeps its full height as a minimum.
            view.measure(0, 0);
            LinearLayout listItemLayout = view.findViewById(R.id.paymentHistoryListItem);
            listItemLayout.setMinimumHeight(listItemLayout.getMeasuredHeight());
            accountNumber.setVisibility(View.GONE);
        }

        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);

        txtAmount.setText(nf.format(item.getAmount()));

        // The mapper supplies both the drawable and a status-specific view id. After setId,
        // R.id.imgStatus no longer finds this image.
        StatusIcon icon = StatusMapper.mapStatus(item.getStatus());
        imgStatus.setImageResource(icon.getIconRes());
        imgStatus.setId(icon.getIdRes());

        return view;

    }

    @Override
    public View createView(Typed item, ViewGroup parent) {
        View view = null;

        switch (item.getType()) {
            case HEADER:
                view = createDateHeaderView((DateValue) item, parent);
                break;
            case ITEM:
                view = createPaymentView((BillPayment) item, parent);
                break;
        }

        return view;
    }

    public final View createDateHeaderView(DateValue item, ViewGroup parent) {
        View view = inflater.inflate(R.layout.listview_section_header_layout, parent, false);

        TextView txtHeader = view.findViewById(R.id.lblHeader);
        txtHeader.setText(item.getDateString());

        // The content description uses the short date format rather than the header's display
        // string, so accessibility services read a formatted date.
        StringBuilder builder = new StringBuilder();
        builder.append(DateUtils.formatDate(DateUtils.shortFormat, item.getDate()));
        view.setContentDescription(builder);

        return view;
    }


    /**
     * Returns null for an empty list. Otherwise the last item must be a BillPayment, because a
     * trailing header would fail the cast.
     */
    public BillPayment getLastPayment() {
        if (items.size() > 0)
            return (BillPayment) getItem(items.size() - 1);

        return null;
    }

}
