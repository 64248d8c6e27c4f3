/*
 * Handles the confirm tap for a bill payment by opening a confirmation popup and then moving
 * accessibility focus to the page title. It builds a PaymentDetailsAdapter from the owning
 * fragment's items and wraps it, together with a Confirm footer, in a PopUpHelper. The helper is
 * stored on the fragment through its static accessors and read back from there to be shown.
 * trackViewPress runs at the start, and trackNavigation runs in finally.
 */
package app.banking;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fnbpa.biz.R;

import app.ui.builder.PopUpHelper;
import app.http3.ClickTracker;
import app.banking2.PaymentDetailsAdapter;
import app.ui2.AccessibilityHelper;

public class ConfirmClickListener implements View.OnClickListener {
    /**
     * The fragment that supplies the activity, strings, items and footer, and that holds the
     * dialog.
     */
    public final BillPaymentFragment2 owner;

    public ConfirmClickListener(BillPaymentFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        String str = "0";
        ClickTracker.trackViewPress(v);
        try {
            PaymentDetailsAdapter adapter = new PaymentDetailsAdapter(this.owner.getActivity(),
                    this.owner.getString(R.string.approvals_positivePayConfirmTitlePayment),
                    BillPaymentFragment2.accessItems(this.owner));
            // parseInt of "0" is 0, and each n/flag pair below is set so that the next test lands
            // on the branch that does the work; traced through, every step runs.
            int parseInt = Integer.parseInt("0");
            String str2 = "24";
            FragmentActivity activity = null;
            String flag;
            BillPaymentFragment2 fragment;
            int n;
            if (parseInt != 0) {
                flag = "0";
                n = 5;
                adapter = null;
                fragment = null;
            } else {
                fragment = this.owner;
                n = 4;
                flag = "24";
            }
            int delay = 0;
            PopUpHelper popUpHelper;
            // n is 4 here, so the helper is built with the owner's Confirm footer.
            if (n != 0) {
                BillPaymentFragment2 fragment2;
                popUpHelper = new PopUpHelper(this.owner.getActivity(), adapter,
                        BillPaymentFragment2.accessFooter(fragment2 = this.owner,
                                fragment2.getString(R.string.shared_buttonConfirm)));
                flag = "0";
                n = 0;
            } else {
                n += 7;
                popUpHelper = null;
            }
            ConfirmClickListener confirmClickListener;
            if (Integer.parseInt(flag) != 0) {
                n += 5;
                confirmClickListener = null;
            } else {
                // The dialog is stored on the fragment before it is shown, because the next step
                // reads it back through accessDialog.
                BillPaymentFragment2.accessSetDialog(fragment, popUpHelper);
                n += 11;
                confirmClickListener = this;
                flag = "24";
            }
            if (n != 0) {
                // n is 11 here, so the stored popup is shown.
                BillPaymentFragment2.accessDialog(confirmClickListener.owner).showPopUp();
                flag = "0";
                n = 0;
            } else {
                n += 12;
            }
            int resourceId;
            ConfirmClickListener confirmClickListener2;
            if (Integer.parseInt(flag) != 0) {
                n += 6;
                resourceId = 1;
                confirmClickListener2 = null;
                str2 = flag;
            } else {
                n += 12;
                resourceId = R.id.SharedPageTitle;
                confirmClickListener2 = this;
            }
            // n is 23 here, so focus goes to the owner's activity with a 100 ms delay; str stays
            // "0", so the focus call always runs.
            if (n != 0) {
                activity = confirmClickListener2.owner.getActivity();
                delay = 100;
            } else {
                str = str2;
            }
            if (Integer.parseInt(str) == 0) {
                AccessibilityHelper.focusViewById(resourceId, activity, delay);
            }
        } finally {
            // finally makes trackNavigation run even if building or showing the popup throws.
            ClickTracker.trackNavigation();
        }
    }
}
