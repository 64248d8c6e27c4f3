/*
 * Replaces an adapter's items with converted search results and signals the callback around the
 * update. run calls onSearchStart, clears and refills the adapter, reports showNotFound for an
 * empty list or showResults otherwise, then calls onSearchEnd.
 */
package app.billing;

import java.util.List;

import app.banking2.InfiniteScrollAdapter;

public class BillPoster implements Runnable {
    public final BillPresenter.SearchCallback callback;
    public final InfiniteScrollAdapter action;
    public final List results;
    public final BillPresenter billPresenter;
    public BillPoster(BillPresenter billPresenter, BillPresenter.SearchCallback callback,
               InfiniteScrollAdapter action, List results) {
        this.billPresenter = billPresenter;
        this.callback = callback;
        this.action = action;
        this.results = results;
    }

    @Override
    public void run() {
        callback.onSearchStart();
        action.clearItems();
        action.addItems(callback.convertResults(results));
        if (results.size() == 0)
            callback.showNotFound();
        else callback.showResults();
        callback.onSearchEnd();
    }
}
