package app.listing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import api.accounts.Crypto;
import api.accounts.FingerprintUtils;
import api.accounts.PaymentTransaction;
import api.accounts.TransactionResponse.DatedTransactions;
import app.banking2.InfiniteScrollAdapter;

/**
 * An account's transactions, each day under a date header
 */
public class TransactionsAdapter extends InfiniteScrollAdapter<Crypto> {

    public boolean loadingMore;

    public TransactionsAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /**
     * Appends a page of days: each day's header, then its transactions.
     */
    public void setTransactions(List<DatedTransactions> days) {
        List<Crypto> rows = new ArrayList<>();
        if (days != null) {
            for (DatedTransactions day : days) {
                rows.add(day);
                if (day.getTransactions() != null) {
                    rows.addAll(day.getTransactions());
                }
            }
        }
        addItems(rows);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void pause() {
        stop();
    }

    public void refresh() {
        stopped = false;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return position < items.size() && items.get(position).getType() == FingerprintUtils.TRANSACTION;
    }

    @Override
    public View createView(Crypto item, ViewGroup parent) {
        if (item.getType() == FingerprintUtils.DATE) {
            View view = inflater.inflate(R.layout.listview_section_header_layout, parent, false);
            ((TextView) view.findViewById(R.id.lblHeader)).setText(((DatedTransactions) item).getDate());
            return view;
        }
        PaymentTransaction transaction = (PaymentTransaction) item;
        View view = inflater.inflate(R.layout.listitem_transaction, parent, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(transaction.getTitle());
        ((TextView) view.findViewById(R.id.txtDescription)).setText(transaction.getDescription());
        ((TextView) view.findViewById(R.id.txtAmount)).setText(transaction.getDisplayAmout());
        ((TextView) view.findViewById(R.id.txtStatus)).setText(transaction.getStatus().getDescription());
        view.findViewById(R.id.imgMore).setVisibility(transaction.getHasCheque() ? View.VISIBLE : View.GONE);
        return view;
    }
}
