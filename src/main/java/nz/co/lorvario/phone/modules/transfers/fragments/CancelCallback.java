/*
 * Challenge action that, once the challenge is cancelled, asks the fragment's presenter to cancel
 * the transfer whose id is held in the fragment's form data.
 */
package nz.co.lorvario.phone.modules.transfers.fragments;

import login.ChallengeAction;

public class CancelCallback implements ChallengeAction {
    public final ConfirmClickListener listener;

    public CancelCallback(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        listener.fragment.transferPresenter.cancelTransfer(TransferFragment.transferOf(listener.fragment).getTransferId());

    }
}
