/*
 * Timer task that runs one biller search on the Timer's thread. It hands the fragment's biller
 * list, the query text, the handler and the search mode to the presenter, along with a new
 * BillerSearchCallback for the screen updates.
 */
package app.banking;

import android.text.Editable;

import java.util.TimerTask;

public class BillerSearchTask extends TimerTask {
    public final BillerWatcher watcher;
    public final Editable editable;

    public BillerSearchTask(BillerWatcher watcher, Editable editable) {
        this.watcher = watcher;
        this.editable = editable;
    }

    @Override
    public void run() {
        // The query is read from the Editable when the task runs, not when it was scheduled.
        BillPaymentFragment.getPresenter(watcher.fragment).loadAndPost(
                BillPaymentFragment.getBillers(watcher.fragment),
                editable.toString(),
                BillPaymentFragment.getHandler(watcher.fragment),
                BillPaymentFragment.getBillerSearchMode(watcher.fragment),
                new BillerSearchCallback(this));
    }
}
