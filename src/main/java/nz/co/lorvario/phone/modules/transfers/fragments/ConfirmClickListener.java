/*
 * Click handler for the transfer confirm button. It records the press and shows loading. If the
 * weakly held activity is still alive, it hands the activity a CancelCallback through navigateTo.
 * It then asks the presenter to confirm the transfer by id, passing on the primary flag.
 * Navigation tracking sits in a finally block, so it is recorded even if a step throws.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import android.view.View;

import app.mfa.MfaActionListener;
import app.http3.ClickTracker;

public class ConfirmClickListener implements View.OnClickListener {
    public final TransferFragment fragment;
    public final Boolean primary;

    public ConfirmClickListener(TransferFragment fragment, Boolean primary) {
        this.fragment = fragment;
        this.primary = primary;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewPress(v);
        try {
            fragment.showLoading();
            // The activity is held weakly and may have been collected; in that case no cancel
            // callback is registered, but confirmation still goes ahead.
            if (TransferFragment.activityReferenceOf(fragment).get() != null) {
                ((MfaActionListener) TransferFragment.activityReferenceOf(fragment).get()).navigateTo(new CancelCallback(this));
            }
            fragment.transferPresenter.confirmTransfer(primary, TransferFragment.transferOf(fragment).getTransferId());
        } finally {
            ClickTracker.trackNavigation();
        }
    }
}
