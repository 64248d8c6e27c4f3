/*
 * A RecyclerView adapter that shows one row per Payee, labelled with its display name. The list is
 * supplied through setPayees. A tap on a row is recorded by ClickTracker and passes the payee at
 * that row's current adapter position to the PaymentTypeListener given to setListener.
 */
package app.transfer.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fnbpa.biz.R;

import app.http3.ClickTracker;
import app.transfer.Payee;

import java.util.List;

public class PaymentTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Payee> payees;
    public PaymentTypeListener listener;

    public PaymentTypeAdapter() {
        super();
    }

    /**
     * Only the reference is stored and no notify call is made, so the caller must refresh the
     * adapter after replacing the list.
     */
    public void setPayees(final List<Payee> payees) {
        this.payees = payees;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater;
        final View v;

        inflater = LayoutInflater.from(context);
        v = inflater.inflate(R.layout.listitem_payment_type, parent, false);

        return new PaymentTypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PaymentTypeViewHolder) {

            final PaymentTypeViewHolder viewHolder = (PaymentTypeViewHolder) holder;
            final TextView labelView = viewHolder.labelView;
            // Reads the payee at the same index the click handler later uses, so label and
            // selection stay aligned only while the list is left unchanged between binding and
            // tapping.
            final String displayName = payees.get(position).getDisplayName();

            labelView.setText(displayName);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows, so binding is never asked for an index into
        // a missing list.
        return this.payees != null && this.payees.size() > 0 ? this.payees.size() : 0;
    }

    /* Interface for the button action */
    public void setListener(final PaymentTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Inner (non-static) holder so onClick can reach the adapter's current listener and payee list
     * instead of values captured at creation.
     */
    public class PaymentTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView labelView;

        public PaymentTypeViewHolder(final View view) {
            super(view);
            view.setClickable(true);
            view.setOnClickListener(this);

            this.labelView = (TextView) view.findViewById(R.id.lblPaymentType);
        }

        @Override
        public void onClick(final View v) {
            ClickTracker.trackViewPress(v);
            try {
                // The listener must be set before any row can be tapped. getAdapterPosition gives
                // the row's position at tap time rather than at bind time.
                PaymentTypeAdapter.this.listener.onTypeSelected(PaymentTypeAdapter.this.payees.get(this.getAdapterPosition()));
            } finally {
                // Sits in finally so the navigation event is tracked even if the listener throws.
                ClickTracker.trackNavigation();
            }
        }
    }
}
