/*
 * Connects an unpaid-bill search to the bill-payment screen. It shows loading at the start and
 * turns the found bills into list items. It then reveals the results or a not-found message and
 * hides loading at the end. Unlike the biller callback, it neither shows the separate loading bar
 * nor clears the fragment's timer.
 */
package app.banking;

import android.view.View;

import com.fnbpa.biz.R;

import java.util.List;

import app.billing.BillPresenter;
import app.model.Bill;
import app.model.TypedItem;

public class UnpaidBillSearchCallback implements BillPresenter.SearchCallback<TypedItem, Bill> {
    public final UnpaidBillSearchTask task;

    public UnpaidBillSearchCallback(UnpaidBillSearchTask task) {
        this.task = task;
    }

    @Override
    public void onSearchStart() {
        BillPaymentFragment.showLoading(task.watcher.fragment);
    }

    @Override
    public void showResults() {
        BillPaymentFragment.getResultsView(task.watcher.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public List<TypedItem> convertResults(List<Bill> data) {
        // The presenter builds the list items, with false passed as its second argument.
        return BillPaymentFragment.getPresenter(task.watcher.fragment).buildBillListItems(data, false);
    }

    @Override
    public void showNotFound() {
        // The results are hidden before the not-found text is set, so the two never show together.
        BillPaymentFragment.hideResults(task.watcher.fragment);
        BillPaymentFragment.getMessageView(task.watcher.fragment).setText(task.watcher.fragment.getResources().getText(R.string.payments_unpaidBillLabelNotFound));
    }

    @Override
    public void onSearchEnd() {
        BillPaymentFragment.hideLoading(task.watcher.fragment);
    }
}
