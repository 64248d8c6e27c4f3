/*
 * Timer task that runs one unpaid-bill search on the Timer's thread. It passes the fragment's
 * unpaid bills, the query text, the handler and the unpaid search mode to the presenter, along
 * with a new UnpaidBillSearchCallback.
 */
package app.banking;

import android.text.Editable;

import java.util.TimerTask;

public class UnpaidBillSearchTask extends TimerTask {
    public final UnpaidBillWatcher watcher;
    public final Editable editable;

    public UnpaidBillSearchTask(UnpaidBillWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override
    public void run() {
        // The callback gets this task so it can reach the fragment through the watcher. The query
        // text is read only when the timer fires.
        BillPaymentFragment.getPresenter(watcher.fragment).loadAndPost(
                BillPaymentFragment.getUnpaidBills(watcher.fragment),
                editable.toString(),
                BillPaymentFragment.getHandler(watcher.fragment),
                BillPaymentFragment.getUnpaidSearchMode(watcher.fragment),
                new UnpaidBillSearchCallback(this));
    }
}
