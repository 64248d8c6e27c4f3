package z3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.banking2.InfiniteScrollAdapter;
import app.deposit.DepositDay;
import app.deposit.DepositSummary;
import app.deposit.DepositType;
import app.deposit.FilterType;
import app.deposit.Typed;
import app.util.DateUtils;

/**
 * Deposit history list: a header row for each day, then the day's deposits that pass the
 * status filter.
 */
public class DepositListAdapter extends InfiniteScrollAdapter<Typed> {

    public FilterType filterType;

    public DepositListAdapter(Activity activity, ListView listView, FilterType filterType) {
        super(activity, listView);
        this.filterType = filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public final boolean passes(DepositSummary deposit) {
        return filterType == null || filterType == FilterType.ALL || deposit.getStatus() == filterType;
    }

    /**
     * Adds the days' deposits that pass the filter, each day under its header.
     *
     * @return whether any deposit was added
     */
    public boolean addDeposits(List<DepositDay> days) {
        boolean added = false;
        for (DepositDay day : days) {
            boolean headerAdded = false;
            for (DepositSummary deposit : day.getDeposits()) {
                if (passes(deposit)) {
                    if (!headerAdded) {
                        items.add(day);
                        headerAdded = true;
                    }
                    items.add(deposit);
                    added = true;
                }
            }
        }
        return added;
    }

    public void clearDeposits() {
        clearItems();
        clearCache();
    }

    public void resetPaging() {
        setHasMore(false);
        resetLoading();
    }

    public void retryLoading() {
        resetLoading();
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position) && items.get(position).getType() == DepositType.DEPOSIT;
    }

    @Override
    public View createView(Typed item, ViewGroup parent) {
        if (item.getType() == DepositType.DAY) {
            View view = inflater.inflate(R.layout.deposit_history_header, parent, false);
            TextView header = (TextView) view.findViewById(R.id.lblHeader);
            header.setText(DateUtils.formatDate(DateUtils.dateFormat, ((DepositDay) item).getDate()));
            return view;
        }
        DepositSummary deposit = (DepositSummary) item;
        View view = inflater.inflate(R.layout.deposit_history_item, parent, false);
        if (deposit.getAccount() != null) {
            ((TextView) view.findViewById(R.id.txtAccountName)).setText(deposit.getAccount().getDisplayAccountName());
            ((TextView) view.findViewById(R.id.txtSmallNumber)).setText(deposit.getAccount().getDisplayMaskedAccountNumber());
        }
        ((TextView) view.findViewById(R.id.txtAmount)).setText(NumberFormat.getCurrencyInstance(Locale.US).format(deposit.getAmount()));
        ImageView status = (ImageView) view.findViewById(R.id.imgStatus);
        switch (deposit.getStatus()) {
            case ACCEPTED:
                status.setImageResource(R.drawable.filter_accepted);
                break;
            case PENDING:
                status.setImageResource(R.drawable.filter_pending);
                break;
            case FAILED:
                status.setImageResource(R.drawable.filter_failed);
                break;
            default:
                status.setVisibility(View.GONE);
        }
        status.setContentDescription(deposit.getStatus().getDescription());
        return view;
    }
}
