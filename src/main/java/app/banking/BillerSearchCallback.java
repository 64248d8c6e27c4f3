/*
 * Drives the bill-payment screen through one biller search. It shows loading on start, groups the
 * found summaries by initial, and reveals the results or a not-found message, then hides loading
 * at the end. Every method reaches the fragment through the task's watcher.
 */
package app.banking;

import android.content.res.Configuration;
import android.view.View;

import com.fnbpa.biz.R;

import java.util.List;

import app.billing.BillPresenter;
import app.model.BillSummary;
import app.model.NamedTyped;

public class BillerSearchCallback implements BillPresenter.SearchCallback<NamedTyped, BillSummary> {
    public final BillerSearchTask task;

    public BillerSearchCallback(BillerSearchTask task) {
        this.task = task;
    }

    @Override
    public void onSearchStart() {
        BillPaymentFragment.showLoading(task.watcher.fragment);
        // The separate loading bar only appears in portrait orientation, and only when the
        // fragment allows it. In landscape only showLoading runs.
        if (task.watcher.fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            && BillPaymentFragment.shouldShowLoadingBar(task.watcher.fragment)) {
            BillPaymentFragment.getLoadingView(task.watcher.fragment).setVisibility(View.VISIBLE);
        }
        // Clearing the stored timer means the next text change finds null, skips the cancel and
        // just creates a fresh Timer.
        BillPaymentFragment.setTimer(task.watcher.fragment, null);
    }

    @Override
    public void showResults() {
        // INVISIBLE rather than GONE keeps the loading view's layout space while the results view
        // is shown.
        BillPaymentFragment.getLoadingView(task.watcher.fragment).setVisibility(View.INVISIBLE);
        BillPaymentFragment.getResultsView(task.watcher.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public List<NamedTyped> convertResults(List<BillSummary> data) {
        return BillPaymentFragment.getPresenter(task.watcher.fragment).groupByInitial(data);
    }

    @Override
    public void showNotFound() {
        BillPaymentFragment.hideResults(task.watcher.fragment);
        // The results are hidden first, so only the not-found message stays on screen.
        BillPaymentFragment.getMessageView(task.watcher.fragment).setText(task.watcher.fragment.getResources().getText(R.string.payments_billerLabelNotFound));
    }

    @Override
    public void onSearchEnd() {
        BillPaymentFragment.hideLoading(task.watcher.fragment);
    }
}
