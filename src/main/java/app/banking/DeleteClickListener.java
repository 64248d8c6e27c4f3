/*
 * Shows a delete confirmation pop-up when the bound view is clicked. The fragment's display items
 * and the delete title feed a PaymentDetailsAdapter, which a PopUpHelper wraps with the fragment's
 * footer view. The dialog is stored on the fragment with assignDialog and then fetched through
 * deleteDialogOf to be shown. ClickTracker records the press first and a navigation event last.
 */
package app.banking;

import android.view.View;

import com.fnbpa.biz.R;

import app.banking2.PaymentDetailsAdapter;
import app.http3.ClickTracker;
import app.ui.builder.PopUpHelper;

public class DeleteClickListener implements View.OnClickListener {
    /**
     * Supplies the activity, strings, display items and footer, and keeps the dialog after the
     * click.
     */
    public final PaymentHistoryDetailFragment fragment;

    public DeleteClickListener(PaymentHistoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String message = "0";
        ClickTracker.trackViewPress(view);
        // trackNavigation runs whether the body finishes or throws; the catch rethrows the same
        // throwable afterwards.
        try {
            PaymentDetailsAdapter adapter = new PaymentDetailsAdapter(this.fragment.getActivity(), this.fragment.getString(R.string.payments_deletePaymentTitle), PaymentHistoryDetailFragment.displayItemsOf(this.fragment));
            int parsed = Integer.parseInt("0");
            String fallbackMessage = "40";
            DeleteClickListener d = null;
            String state;
            int i;
            PaymentHistoryDetailFragment f;
            // parseInt("0") gives 0, so the else branch runs: f becomes the fragment, i becomes 8
            // and state becomes "40". The next block then builds the dialog and resets state to
            // "0", which leads to assignDialog and sets step to 3.
            if (parsed != 0) {
                state = "0";
                i = 11;
                adapter = null;
                f = null;
            } else {
                f = this.fragment;
                i = 8;
                state = "40";
            }
            PopUpHelper dialog;
            int step;
            if (i != 0) {
                dialog = new PopUpHelper(this.fragment.getActivity(), adapter, PaymentHistoryDetailFragment.buildFooterViewFor(this.fragment));
                step = 0;
                state = "0";
            } else {
                step = i + 11;
                dialog = null;
            }
            if (Integer.parseInt(state) != 0) {
                step += 15;
                fallbackMessage = state;
            } else {
                PaymentHistoryDetailFragment.assignDialog(f, dialog);
                step += 3;
                d = this;
            }
            if (step != 0) {
                PaymentHistoryDetailFragment.deleteDialogOf(d.fragment).showPopUp();
            } else {
                message = fallbackMessage;
            }
            Integer.parseInt(message);
            ClickTracker.trackNavigation();
        } catch (Throwable e) {
            ClickTracker.trackNavigation();
            throw e;
        }
    }
}
