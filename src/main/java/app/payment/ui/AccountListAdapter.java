package app.payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import api.accounts.Account;
import app.listing.FormatUtils;

/**
 * The accounts a payment can be made from
 */
public class AccountListAdapter extends BaseAdapter {

    public final List<Account> accounts;
    public final LayoutInflater inflater;
    public final FormatUtils viewFactory;

    public AccountListAdapter(Context context, List<Account> accounts) {
        this.accounts = accounts;
        this.inflater = LayoutInflater.from(context);
        this.viewFactory = new FormatUtils(context);
        this.viewFactory.setSelectable(true);
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Account getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return viewFactory.inflateRow(getItem(position), inflater, parent, FormatUtils.Layout.ITEM);
    }
}
