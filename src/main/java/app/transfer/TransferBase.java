/*
 * Shared mutable state for a transfer being built: amount, date, accounts, note, payment type,
 * template and id. All are public fields, and null means unset. The display helpers return an
 * empty string for a null date or amount instead of formatting it. Subclasses decide how a picked
 * account is assigned and how a template fills the fields, and clearFields resets the state
 * between uses.
 */
package app.transfer;

import account.AccountAware;
import api.accounts.Account;
import app.format.AmountFormatter;
import java.util.Date;
import app.util.DateUtils;

public abstract class TransferBase implements AccountAware, AmountHolder, NoteHolder, PaymentTypeHolder {
    public Double amount;
    public Date date;
    /**
     * TransferDraft reads this flag to choose which side setAccount fills. It stays null until
     * set.
     */
    public Boolean isFromAccount;
    public Account fromAccount;
    public Account toAccount;
    public String note;
    public Payee paymentType;
    public TransferTemplate2 template;
    public String transferId;

    @Override
    public void setPaymentType(Payee payee) {
        this.paymentType = payee;
    }

    @Override
    public String getNote() {
        return this.note;
    }

    @Override
    public Double getAmount() {
        return this.amount;
    }

    @Override
    public Payee getPaymentType() {
        return this.paymentType;
    }

    @Override
    public void setNote(String str) {
        this.note = str;
    }

    @Override
    public void setAmount(Double d) {
        this.amount = d;
    }

    /**
     * Returns fromAccount and has no side effects.
     */
    public Account getFromAccountsetTemplate() {
        return this.fromAccount;
    }

    public void setFromAccount(Account account) {
        this.fromAccount = account;
    }

    public void setIsFromAccount(Boolean bool) {
        this.isFromAccount = bool;
    }

    @Override
    public abstract void setAccount(Account account);

    public void setToAccount(Account account) {
        this.toAccount = account;
    }

    /**
     * Formats with DateUtils.dateFormat. A null date gives an empty string.
     */
    public String getFormattedDateString() {
        Date date = this.date;
        if (date != null) {
            return DateUtils.formatDate(DateUtils.dateFormat, date);
        }
        return "";
    }

    /**
     * Formats through the shared AmountFormatter instance. A null amount gives an empty string.
     */
    public String getAmountDisplay() {
        if (this.amount != null) {
            return AmountFormatter.getInstance().format(this.amount);
        }
        return "";
    }

    public Date getDate() {
        return this.date;
    }

    public Account getToAccount() {
        return this.toAccount;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTransferId() {
        return this.transferId;
    }

    public void setTransferId(String str) {
        this.transferId = str;
    }

    @Override
    public abstract TransferTemplate2 getTemplate();

    public abstract void setTemplate(TransferTemplate2 transferTemplate2);

    /**
     * Nulls every field except isFromAccount, so the chosen account side survives a reset.
     */
    public void clearFields() {
        this.amount = null;
        this.fromAccount = null;
        this.toAccount = null;
        this.template = null;
        this.note = null;
        this.transferId = null;
        this.date = null;
        this.paymentType = null;
    }
}
