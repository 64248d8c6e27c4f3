/*
 * Builds the payment result screen from a Section: createView inflates the payment_result layout
 * and bindView fills it. It sets the status text from the adapter's name, then a confirmation row
 * from the section title, then one entry per item chosen by its type. Shared rows in the layout
 * carry generic Label and Value ids; bindRow fills them and gives each a type-specific id, which
 * later layout rules rely on. getLabelResId and getValueResId supply those ids for the four
 * optional rows, which bindItem shows or hides.
 */
package app.payment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fnbpa.biz.R;

import api.accounts.Account;
import app.banking2.AbstractViewFactory;
import app.billing.Section;
import app.cheque.HolidayPresenter;

public class PaymentResultAdapter extends AbstractViewFactory<Section> {
    public PaymentResultAdapter(Context context, String name, Section section) {
        super(context, name, section);
    }

    /**
     * Returns -1 for any type other than the four optional rows; bindView only calls bindItem for
     * those four.
     */
    public final int getLabelResId(HolidayPresenter holidayPresenter) {
        switch (holidayPresenter.getType()) {
            case PAY_DATE:
                return R.id.PayDate;
            case CHECK_NUMBER:
                return R.id.CheckNumber;
            case NOTE:
                return R.id.Note;
            case MEMO:
                return R.id.Memo;
            default:
                return -1;
        }
    }

    public final void bindItem(View view, HolidayPresenter holidayPresenter) {
        // A row with no value is set GONE (8) and takes no space; otherwise it is made VISIBLE (0)
        // again before binding.
        if (holidayPresenter.getValue() == null) {
            view.setVisibility(8);
            return;
        }
        view.setVisibility(0);
        bindRow(view, new Pair<>(holidayPresenter.getLabel(), getLabelResId(holidayPresenter)), new Pair<>(holidayPresenter.getFormattedValue(), getValueResId(holidayPresenter)));
    }

    public final void bindView(View view) {
        TextView textView;
        if (!(Integer.parseInt("0") != 0)) {
            ((TextView) view.findViewById(R.id.StatusText)).setText(this.name);
        }
        // Runs on the whole tree, so it binds the first Label and Value found there. Renaming them
        // means later lookups for R.id.Label no longer return this row.
        bindRow(view, new Pair<>(this.context.getString(R.string.payments_resultLabelConfirmationNumber), R.id.ConfirmationNumber), new Pair<>(((Section) this.data).getTitle(), R.id.ConfirmationNumberValue));
        // Items are cast to HolidayPresenter, so any other item type throws ClassCastException;
        // types without a case are skipped.
        for (Object item : ((Section) this.data).getItems()) {
            HolidayPresenter holidayPresenter = (HolidayPresenter) item;
            switch (holidayPresenter.getType()) {
                case AMOUNT:
                    ((TextView) view.findViewById(R.id.Amount)).setText(holidayPresenter.getFormattedValue());
                    break;
                case FROM_ACCOUNT:
                    // Integer.parseInt("0") is 0, so the else branch always runs and textView is
                    // never null at the setText below.
                    if (Integer.parseInt("0") != 0) {
                        textView = null;
                    } else {
                        textView = (TextView) view.findViewById(R.id.lblFromAccountName);
                        textView.setId(R.id.AccountName);
                    }
                    textView.setText(holidayPresenter.getFormattedValue());
                    TextView textView2 = (TextView) view.findViewById(R.id.lblFromAccountNumber);
                    if (!(Integer.parseInt("0") != 0)) {
                        // The rule below refers to AccountNumber, so this rename has to happen
                        // first for the name to lay out against the number view.
                        textView2.setId(R.id.AccountNumber);
                    }
                    // place the account name to the left of the account number
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.addRule(0, R.id.AccountNumber);
                    textView.setLayoutParams(layoutParams);
                    // The item's account is cast to Account; an empty or null masked number hides
                    // the number view instead of leaving a blank.
                    Account account = (Account) holidayPresenter.getAccount();
                    String displayMaskedAccountNumber = account.getDisplayMaskedAccountNumber();
                    if (!TextUtils.isEmpty(displayMaskedAccountNumber)) {
                        textView2.setText(displayMaskedAccountNumber);
                        break;
                    } else {
                        textView2.setVisibility(8);
                        break;
                    }
                case PAY_DATE:
                    bindItem((ViewGroup) view.findViewById(R.id.PayDateItem), holidayPresenter);
                    break;
                case CHECK_NUMBER:
                    bindItem((ViewGroup) view.findViewById(R.id.CheckNumberItem), holidayPresenter);
                    break;
                case NOTE:
                    bindItem((ViewGroup) view.findViewById(R.id.NoteItem), holidayPresenter);
                    break;
                case MEMO:
                    bindItem((ViewGroup) view.findViewById(R.id.MemoItem), holidayPresenter);
                    break;
                case BILLER:
                    if (Integer.parseInt("0") != 0) {
                        textView = null;
                    } else {
                        textView = (TextView) view.findViewById(R.id.lblToAccountName);
                        textView.setId(R.id.BillerName);
                    }
                    textView.setText(holidayPresenter.getFormattedValue());
                    TextView textView3 = (TextView) view.findViewById(R.id.lblToAccountNumber);
                    if (!(Integer.parseInt("0") != 0)) {
                        // Renamed to ReferenceNumber before the rule below refers to that id.
                        textView3.setId(R.id.ReferenceNumber);
                    }
                    // place the biller name to the left of the reference number
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams2.addRule(0, R.id.ReferenceNumber);
                    textView.setLayoutParams(layoutParams2);
                    // Only null hides the reference view; an empty string is still shown as blank
                    // text.
                    if (holidayPresenter.getAccountNumber() != null) {
                        textView3.setText(holidayPresenter.getAccountNumber());
                        break;
                    } else {
                        textView3.setVisibility(8);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Finds the first Label and Value under view, sets their texts from the pairs' first parts,
     * then replaces each view's id with the pair's second part. Because the ids change, a second
     * call on the same container no longer finds these views: findViewById(R.id.Label) returns
     * null and setText throws.
     */
    public final void bindRow(View view, Pair<String, Integer> pair, Pair<String, Integer> pair2) {
        View view2;
        if (Integer.parseInt("0") != 0) {
            view2 = null;
        } else {
            TextView textView2 = (TextView) view.findViewById(R.id.Label);
            textView2.setText(pair.first);
            textView2.setId(pair.second.intValue());
            view2 = view.findViewById(R.id.Value);
        }
        TextView textView3 = (TextView) view2;
        textView3.setText(pair2.first);
        textView3.setId(pair2.second.intValue());
    }

    /**
     * Mirrors getLabelResId for the value side, with the same -1 fallback.
     */
    public final int getValueResId(HolidayPresenter holidayPresenter) {
        switch (holidayPresenter.getType()) {
            case PAY_DATE:
                return R.id.PayDateValue;
            case CHECK_NUMBER:
                return R.id.CheckNumberValue;
            case NOTE:
                return R.id.NoteValue;
            case MEMO:
                return R.id.MemoValue;
            default:
                return -1;
        }
    }

    @Override
    public View createView() {
        // Inflates with no parent and attachToRoot false, so the view is returned unattached;
        // bindView fills it before the caller receives it.
        View inflate = this.inflater.inflate(Integer.parseInt("0") != 0 ? 1 : R.layout.payment_result, null, false);
        bindView(inflate);
        return inflate;
    }
}
