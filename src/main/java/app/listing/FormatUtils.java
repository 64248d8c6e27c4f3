package app.listing;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import java.util.ArrayList;
import java.util.List;

import api.accounts.Account;
import api.accounts.Balance;

/**
 * Builds the view of an account: name, masked number and balances
 */
public class FormatUtils {

    /** Where the account view is shown. */
    public enum Layout {
        ITEM,
        TRANSACTION,
        ACCOUNT_VIEW
    }

    public final Context context;
    public boolean readOnly;
    public boolean selectable;

    public FormatUtils(Context context) {
        this.context = context;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public View createView(Account account, LayoutInflater inflater, ViewGroup parent, Layout layout) {
        View view = inflater.inflate(R.layout.listitem_account, parent, false);
        TextView name = view.findViewById(R.id.txtTitle);
        TextView number = view.findViewById(R.id.txtAccountNumber);
        name.setText(account.getDisplayAccountName());
        number.setText(account.getDisplayMaskedAccountNumber());
        LinearLayout balances = view.findViewById(R.id.balancesContainer);
        for (Pair<String, String> pair : getBalancePairs(account.getBalances())) {
            View row = inflater.inflate(R.layout.account_label_pair, balances, false);
            ((TextView) row.findViewById(R.id.balanceLabel)).setText(getBalanceLabel(pair.first));
            ((TextView) row.findViewById(R.id.balanceValue)).setText(pair.second);
            balances.addView(row);
        }
        boolean showMore = layout == Layout.ACCOUNT_VIEW ? !readOnly
                : layout == Layout.ITEM && (selectable || account.getCanViewTransaction());
        view.findViewById(R.id.imgMore).setVisibility(showMore ? View.VISIBLE : View.GONE);
        view.setContentDescription(account.getDisplayAccountName() + " " + account.getDisplayMaskedAccountNumber());
        return view;
    }

    public View inflateRow(Account account, LayoutInflater inflater, ViewGroup parent, Layout layout) {
        return createView(account, inflater, parent, layout);
    }

    public View inflateAccountView(Account account, LayoutInflater inflater, ViewGroup parent, Layout layout) {
        return createView(account, inflater, parent, layout);
    }

    /**
     * @return (balance type, display amount) of each balance
     */
    public static ArrayList<Pair<String, String>> getBalancePairs(List<Balance> balances) {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        if (balances != null) {
            for (Balance balance : balances) {
                pairs.add(new Pair<>(balance.getBalanceType(), balance.getDisplayAmount()));
            }
        }
        return pairs;
    }

    public static String getBalanceLabel(String balanceType) {
        return balanceType == null ? "" : balanceType;
    }
}
