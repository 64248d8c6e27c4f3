package app.cheque;

import android.content.res.Resources;

import com.fnbpa.biz.R;

import java.util.Date;

import account.AccountAware;
import api.accounts.Account;
import app.format.AmountFormatter;
import app.picker.PickerPresenter;
import app.presenter.NumberInputPresenter;
import app.util.DateUtils;

/**
 * One line of a bill payment (biller, from account, amount, pay date, ...): its value and how it shows
 */
public class HolidayPresenter implements AccountAware, PickerPresenter, NumberInputPresenter {

    public enum PaymentItemType {
        BILLER(R.string.payments_sharedLabelTitleBiller, R.id.BillerName, R.id.BillerNameValue, R.id.BillerNameCell),
        FROM_ACCOUNT(R.string.payments_sharedLabelTitleFromAccount, R.id.FromAccount, R.id.FromAccountValue, R.id.FromAccountCell),
        AMOUNT(R.string.payments_sharedLabelTitleAmount, R.id.Amount, R.id.AmountValue, R.id.AmountCell),
        PAY_DATE(R.string.payments_sharedLabelTitlePayDate, R.id.PayDate, R.id.PayDateValue, R.id.PayDateCell),
        CHECK_NUMBER(R.string.payments_checkNumberLabelTitle, R.id.CheckNumber, R.id.CheckNumberValue, R.id.CheckNumberCell),
        NOTE(R.string.payments_sharedLabelTitleNote, R.id.Note, R.id.NoteValue, R.id.NoteCell),
        MEMO(R.string.payments_sharedLabelTitleMemo, R.id.Memo, R.id.MemoValue, R.id.MemoCell),
        INVOICE(R.string.payments_sharedLabelTitleInvoice, R.id.Invoice, R.id.InvoiceValue, R.id.InvoiceCell),
        INITIATED_BY(R.string.payments_sharedLabelTitleInitiatedBy, R.id.InitiatedBy, R.id.InitiatedByValue, R.id.InitiatedByCell);

        public final int titleId;
        public final int viewId;
        public final int descriptionId;
        public final int cellId;

        PaymentItemType(int titleId, int viewId, int descriptionId, int cellId) {
            this.titleId = titleId;
            this.viewId = viewId;
            this.descriptionId = descriptionId;
            this.cellId = cellId;
        }
    }

    private final PaymentItemType type;
    private final String title;
    private final String hint;
    private final String subDescription;
    private final boolean required;
    private final boolean clickable;
    private Object value;
    private String label;
    private String error;
    private boolean changed;

    public HolidayPresenter(Resources resources, PaymentItemType type, Object value, String subDescription,
                            boolean required, boolean clickable) {
        this.type = type;
        this.title = resources.getString(type.titleId);
        this.hint = type == PaymentItemType.NOTE ? resources.getString(R.string.payments_sharedLabelHintNote)
                : type == PaymentItemType.MEMO ? resources.getString(R.string.payments_sharedLabelHintMemo)
                : type == PaymentItemType.CHECK_NUMBER ? resources.getString(R.string.payments_checkNumberInputHint) : "";
        this.value = value;
        this.subDescription = subDescription;
        this.required = required;
        this.clickable = clickable;
    }

    public HolidayPresenter(Resources resources, PaymentItemType type, Object value, String subDescription) {
        this(resources, type, value, subDescription, false, false);
    }

    public HolidayPresenter(HolidayPresenter other) {
        this.type = other.type;
        this.title = other.title;
        this.hint = other.hint;
        this.subDescription = other.subDescription;
        this.required = other.required;
        this.clickable = other.clickable;
        this.value = other.value;
        this.label = other.label;
        this.error = other.error;
        this.changed = other.changed;
    }

    public PaymentItemType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /**
     * @return the value as sent to the server
     */
    public String getText() {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return DateUtils.formatDate(DateUtils.longFormat, (Date) value);
        }
        if (value instanceof Account) {
            return ((Account) value).getId();
        }
        return value.toString();
    }

    /**
     * @return the value as shown on screen
     */
    public String getFormattedValue() {
        if (value instanceof Date) {
            return DateUtils.formatDate(DateUtils.dateFormat, (Date) value);
        }
        if (value instanceof Double) {
            return AmountFormatter.getInstance().format((Double) value);
        }
        if (value instanceof Account) {
            return ((Account) value).getDisplayAccountName();
        }
        return value == null ? null : value.toString();
    }

    public String getDescription() {
        String formatted = getFormattedValue();
        return formatted == null ? "" : formatted;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return title;
    }

    /**
     * @param label a note shown under the value once the value was changed by the app
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubDescription() {
        if (changed && label != null) {
            return label;
        }
        if (value instanceof Account) {
            return ((Account) value).getDisplayMaskedAccountNumber();
        }
        return subDescription;
    }

    public String getHint() {
        return hint;
    }

    public String getAccountNumber() {
        return subDescription;
    }

    public Account getAccount() {
        return (Account) value;
    }

    public void setDisplayText(Date date) {
        this.value = date;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isEnabled() {
        return clickable;
    }

    public boolean isWarning() {
        return changed && label != null;
    }

    public int getViewId() {
        return type.viewId;
    }

    public int getCellId() {
        return type.cellId;
    }

    public int getDescriptionId() {
        return type.descriptionId;
    }

    @Override
    public void setAccount(Account account) {
        this.value = account;
        this.changed = false;
    }

    @Override
    public void setDateValue(Date date) {
        this.value = date;
        this.changed = false;
    }

    @Override
    public Object getAmount() {
        return value;
    }

    @Override
    public void submitAmount(Double amount) {
        this.value = amount;
    }

    @Override
    public void showMessage(String checkNumber) {
        this.value = checkNumber;
    }

    @Override
    public Object clearResult() {
        return value;
    }

    public void onValueEntered(String text) {
        this.value = text;
    }
}
