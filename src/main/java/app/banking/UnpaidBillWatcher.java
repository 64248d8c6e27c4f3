/*
 * Debounces typing in the unpaid-bill search field. Each text change cancels any pending timer and
 * schedules a new UnpaidBillSearchTask on a fresh Timer stored on the fragment.
 */
package app.banking;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

public class UnpaidBillWatcher implements TextWatcher {
    public final BillPaymentFragment fragment;

    public UnpaidBillWatcher(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the finished text matters, so the before and during hooks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (BillPaymentFragment.getTimer(fragment) != null)
            BillPaymentFragment.getTimer(fragment).cancel();
        // A cancelled Timer rejects new tasks, so a new one is made on every change.
        // UnpaidBillSearchCallback never resets the stored timer, so the next change cancels this
        // one.
        BillPaymentFragment.setTimer(fragment, new Timer());
        // Debounce: the search runs 500 ms after the last change.
        BillPaymentFragment.getTimer(fragment).schedule(new UnpaidBillSearchTask(this, s), 500);
    }
}
