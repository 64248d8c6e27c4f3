/*
 * Builds a full-page view of payment details from a list of HolidayPresenter items. createView
 * inflates the layout and passes it to populateDetails, which finds the fixed row for each item's
 * type and fills it, mostly through bindDetailRow. labelIdPairs maps each type's ordinal to the
 * pair of ids that the row's generic Label and Value views are renamed to after binding. Biller
 * and from-account items also fill extra rows: an account number and up to two balances.
 */
package app.banking2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.fnbpa.biz.R;

import api.accounts.Balance;
import app.cheque.HolidayPresenter;
import app.listing.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailsAdapter extends AbstractViewFactory<ArrayList<HolidayPresenter>> {

    /**
     * Keyed by PaymentItemType ordinal. bindDetailRow reads .first and .second from the entry, so
     * every type passed to it with a non-null value needs a registered pair here.
     */
    public SparseArray<Pair<Integer, Integer>> labelIdPairs;

    public PaymentDetailsAdapter(Context context, String name, ArrayList<HolidayPresenter> data) {
        super(context, name, data);
        labelIdPairs = new SparseArray<>();
        labelIdPairs.append(HolidayPresenter.PaymentItemType.BILLER.ordinal(), new Pair<>(R.id.BillerName, R.id.BillerNameValue));
        labelIdPairs.append(HolidayPresenter.PaymentItemType.FROM_ACCOUNT.ordinal(), new Pair<>(R.id.FromAccount, R.id.FromAccountValue));
        labelIdPairs.append(HolidayPresenter.PaymentItemType.AMOUNT.ordinal(), new Pair<>(R.id.Amount, R.id.AmountValue));
        labelIdPairs.append(HolidayPresenter.PaymentItemType.PAY_DATE.ordinal(), new Pair<>(R.id.PayDate, R.id.PayDateValue));
        labelIdPairs.append(HolidayPresenter.PaymentItemType.CHECK_NUMBER.ordinal(), new Pair<>(R.id.CheckNumber, R.id.CheckNumberValue));
        labelIdPairs.append(HolidayPresenter.PaymentItemType.NOTE.ordinal(), new Pair<>(R.id.Note, R.id.NoteValue));
        labelIdPairs.append(HolidayPresenter.PaymentItemType.MEMO.ordinal(), new Pair<>(R.id.Memo, R.id.MemoValue));
    }


    /**
     * Expects the layout to hold each row id used below. Binding renames a row's Label and Value
     * views, so a row can only be filled once; a second item of the same type would not find
     * R.id.Label or R.id.Value.
     */
    public final void populateDetails(View contentView) {
        TextView title = contentView.findViewById(R.id.SharedPageTitle);
        title.setText(name);

        LinearLayout item, layout;
        LinearLayout item2;
        TextView labelView, valueView;
        for (final HolidayPresenter model : data) {
            switch (model.getType()) {
                case BILLER:
                    item = contentView.findViewById(R.id.BillerAccountItem);
                    bindDetailRow(item, model);
                    item2 = contentView.findViewById(R.id.BillerAccountNumberItem);

                    // TextUtils.isEmpty treats both null and "" as empty, so either hides the
                    // account-number row.
                    if(TextUtils.isEmpty(model.getAccountNumber())){
                        item2.setVisibility(View.GONE);
                    }else{
                        valueView = item2.findViewById(R.id.Value);
                        valueView.setText(model.getAccountNumber());
                        // The value view is renamed in the same way as the rows in bindDetailRow,
                        // taking the FromAccountNumberValue id.
                        valueView.setId(R.id.FromAccountNumberValue);
                    }
                    // continue skips the setFocusable call after the switch, so the biller row is
                    // not made focusable here.
                    continue;
                case FROM_ACCOUNT:
                    item = contentView.findViewById(R.id.FromAccountItem);
                    bindDetailRow(item, model);
                    layout = contentView.findViewById(R.id.balancesContainer);
                    // A FROM_ACCOUNT item must carry a non-null account, or this line throws.
                    List<Balance> balances = model.getAccount().getBalances();
                    View subDetail;
                    ArrayList<Pair<String, String>> subDetails = FormatUtils.getBalancePairs(balances);

                    // Show at most the first two balances.
                    int howMany = subDetails.size() > 2 ? 2 : subDetails.size();
                    // For example, five balance pairs give howMany = 2, so indexes 0 and 1 are
                    // shown. One pair gives a single row, and none gives no rows.
                    for (int idx = 0; idx < howMany; idx++) {

                        Pair<String, String> detail = subDetails.get(idx);
                        // Passing the container gives the inflated view its layout params, while
                        // false defers attaching until addView below. Rows are appended, so
                        // filling the same view again would add duplicates.
                        subDetail = inflater.inflate(R.layout.account_label_pair, layout, false);
                        labelView = subDetail.findViewById(R.id.balanceLabel);
                        valueView = subDetail.findViewById(R.id.balanceValue);

                        TextViewCompat.setTextAppearance(labelView, R.style.font_transfer_confirm_data_detail);
                        TextViewCompat.setTextAppearance(valueView, R.style.font_transfer_confirm_data_detail);

                        labelView.setText(FormatUtils.getBalanceLabel(detail.first));
                        // A null balance value leaves the value view with whatever text the layout
                        // defines.
                        if (detail.second != null) {
                            valueView.setText(detail.second);
                        }
                        layout.addView(subDetail);
                    }
                    continue;
                case AMOUNT:
                    item = contentView.findViewById(R.id.AmountItem);
                    bindDetailRow(item, model);
                    break;
                case PAY_DATE:
                    item = contentView.findViewById(R.id.PayDateItem);
                    bindDetailRow(item, model);
                    break;
                case CHECK_NUMBER:
                    item = contentView.findViewById(R.id.CheckNumberItem);
                    bindDetailRow(item, model);
                    break;
                case NOTE:
                    item = contentView.findViewById(R.id.NoteItem);
                    bindDetailRow(item, model);
                    break;
                case MEMO:
                    item = contentView.findViewById(R.id.MemoItem);
                    bindDetailRow(item, model);
                    break;
                // Types without a row of their own are skipped and never touch item.
                default:
                    continue;
            }
            // Reached only through break, so only the five simple rows are made focusable, even
            // when bindDetailRow has hidden them.
            item.setFocusable(true);
        }
    }

    public final void bindDetailRow(LinearLayout item, HolidayPresenter model) {
        // A null value hides the row and leaves its ids unchanged.
        if (model.getValue() == null) {
            item.setVisibility(View.GONE);
        } else {
            item.setVisibility(View.VISIBLE);
            TextView labelTxt = item.findViewById(R.id.Label);
            labelTxt.setText(model.getLabel());
            // For example, an AMOUNT item renames Label to R.id.Amount and Value to
            // R.id.AmountValue.
            labelTxt.setId(labelIdPairs.get(model.getType().ordinal()).first);
            TextView valueTxt = item.findViewById(R.id.Value);
            valueTxt.setText(model.getFormattedValue());
            valueTxt.setId(labelIdPairs.get(model.getType().ordinal()).second);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView() {
        // The null root means the XML's root layout params are not applied, which is what the lint
        // suppression covers. Each call inflates a fresh view, so populateDetails always starts
        // from unrenamed ids.
        View contentView = inflater.inflate(R.layout.payment_fullpage_popup_details, null, false);
        populateDetails(contentView);
        return contentView;
    }
}
