/*
 * Builds the rows of an infinite-scroll approvals list. createView hands each entry to buildRow,
 * which inflates a fresh row every time, fills in the description and then picks one of two amount
 * layouts. Entries with a non-null credit show labelled debit and credit amounts. Every other
 * entry shows a single labelled amount.
 */
package app.approvals.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import app.banking2.InfiniteScrollAdapter;
import app.approval.ApprovalEntry;
import app.lifecycle.TextHelper;

/**
 * Adapter for displaying rows of approvals information.
 */

public class ConfirmRowAdapter extends InfiniteScrollAdapter<ApprovalEntry> {

    /**
     * Passes both arguments straight to InfiniteScrollAdapter; buildRow relies on the inherited
     * inflater and context fields.
     */
    public ConfirmRowAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View createView(ApprovalEntry item, ViewGroup parent) {
        return buildRow(item, parent);
    }

    /**
     * Final, so subclasses cannot change how a row is built; it returns the inflated row after one
     * of the two amount layouts has been filled and shown.
     */
    public final View buildRow(ApprovalEntry item, ViewGroup parent) {
        // s is never reassigned, so every Integer.parseInt(s) == 0 guard below holds and its
        // branch always runs.
        String s = "0";
        View clone = null;
        View view = null;
        if (Integer.parseInt(s) == 0) {
            // Inflates without attaching to parent, because the list attaches the returned row
            // itself.
            clone = this.inflater.inflate(R.layout.approvals_multiple_selection_row, parent, false);
        }
        final View descriptionLabel = clone.findViewById(R.id.approvals_multiple_confirm_description_lbl);
        if (Integer.parseInt(s) == 0) {
            ((TextView) descriptionLabel).setText(context.getString(R.string.approvals_detailsLabelDescription) + "");
        }
        ((TextView) clone.findViewById(R.id.approvals_multiple_confirm_description)).setText(item.getDescription());
        // A non-null credit picks the debit-and-credit layout; a null credit falls through to the
        // single amount.
        if (item.getCredit() != null) {
            final TextView textView = (TextView) clone.findViewById(R.id.approvals_multiple_confirm_debit_lbl);
            int offset = TextHelper.randomOffset();
            // The label text is the result of TextHelper.transformText, not a string resource; the
            // offset test only decides which inner string is passed in.
            textView.setText(TextHelper.transformText(-38, offset * 3 % offset != 0 ? TextHelper.transformText(66, "") : ""));
            if (Integer.parseInt(s) == 0) {
                // 0 is View.VISIBLE, so this call shows the label.
                textView.setVisibility(0);
            }
            final TextView textView2 = (TextView) clone.findViewById(R.id.approvals_multiple_debit_amount);
            if (Integer.parseInt(s) == 0) {
                textView2.setText(item.getDebit());
            }
            textView2.setVisibility(0);
            final TextView textView3 = (TextView) clone.findViewById(R.id.approvals_multiple_confirm_credit_lbl);
            int offset2 = TextHelper.randomOffset();
            textView3.setText(TextHelper.transformText(-59, offset2 * 4 % offset2 != 0 ? TextHelper.transformText(66, "") : ""));
            if (Integer.parseInt(s) == 0) {
                textView3.setVisibility(0);
            }
            final View creditAmount = clone.findViewById(R.id.approvals_multiple_credit_amount);
            if (Integer.parseInt(s) == 0) {
                // view is left pointing at the credit amount, so the shared setVisibility after
                // the if/else shows it.
                view = creditAmount;
                ((TextView) view).setText(item.getCredit());
            }
        }
        else {
            final TextView viewById = (TextView) clone.findViewById(R.id.approvals_multiple_confirm_amount_lbl);
            if (Integer.parseInt(s) == 0) {
                viewById.setText(context.getString(R.string.approvals_detailsLabelAmount) + "");
            }
            viewById.setVisibility(0);
            if (Integer.parseInt(s) == 0) {
                // In this branch view becomes the single amount field, which the shared call after
                // the if/else makes visible.
                view = clone.findViewById(R.id.approvals_multiple_confirm_amount);
            }
            ((TextView) view).setText(item.getAmount());
        }
        // Runs for both branches; view is not null here because each branch assigns it under a
        // guard that always holds.
        view.setVisibility(0);
        return clone;
    }
}
