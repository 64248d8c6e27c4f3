/*
 * Shows a save-changes confirmation pop-up on click. The fragment's items and the save-changes
 * title go into a PaymentDetailsAdapter, and a PopUpHelper pairs it with a footer labelled from
 * the save string. The dialog is stored on the fragment with setDialog and then read back with
 * getDialog to be shown. ClickTracker records the press first and a navigation event last, even
 * when an exception escapes.
 */
package app.banking;

import android.view.View;

import com.fnbpa.biz.R;

import app.banking2.PaymentDetailsAdapter;
import app.http3.ClickTracker;
import app.ui.builder.PopUpHelper;

public class SaveClickListener implements View.OnClickListener {
    public final PaymentHistoryDetailFragment fragment;

    public SaveClickListener(PaymentHistoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String message = "0";
        ClickTracker.trackViewPress(view);
        try {
            PaymentDetailsAdapter adapter = new PaymentDetailsAdapter(this.fragment.getActivity(), this.fragment.getString(R.string.payments_historyDetailsLabelSaveChanges), PaymentHistoryDetailFragment.itemsOf(this.fragment));
            int parsed = Integer.parseInt("0");
            SaveClickListener d = null;
            PaymentHistoryDetailFragment f;
            if (parsed != 0) {
                adapter = null;
                f = null;
            } else {
                f = this.fragment;
            }
            PopUpHelper dialog = new PopUpHelper(this.fragment.getActivity(), adapter, PaymentHistoryDetailFragment.footerViewFor(this.fragment, this.fragment.getString(R.string.payments_historyDetailsLabelSave)));
            int i;
            String nextMessage;
            // parseInt("0") is 0, so setDialog runs before getDialog, d is set to this and i to
            // 12; the non-zero i then selects showPopUp rather than the message assignment.
            if (Integer.parseInt("0") != 0) {
                i = 10;
                nextMessage = "0";
            } else {
                PaymentHistoryDetailFragment.setDialog(f, dialog);
                d = this;
                nextMessage = "38";
                i = 12;
            }
            if (i != 0) {
                PaymentHistoryDetailFragment.getDialog(d.fragment).showPopUp();
            } else {
                message = nextMessage;
            }
            Integer.parseInt(message);
            ClickTracker.trackNavigation();
        } catch (Throwable e) {
            ClickTracker.trackNavigation();
            throw e;
        }
    }
}
