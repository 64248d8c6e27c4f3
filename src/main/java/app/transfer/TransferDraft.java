/*
 * A transfer under edit. It routes a picked account to the from or the to side, refuses the same
 * account on both sides, and fills the amount and accounts from a template.
 */
package app.transfer;

import api.accounts.Account;
import errors.DuplicateAccountException;
import app.format.AmountFormatter;

public class TransferDraft extends TransferBase {
    public Boolean getIsFromAccount() {
        return this.isFromAccount;
    }

    public Account getFromAccount() {
        return this.fromAccount;
    }

    @Override // app.transfer.TransferBase
    public void clearFields() {
        this.amount = null;
        this.fromAccount = null;
        this.toAccount = null;
        this.template = null;
        this.note = "";
        this.paymentType = null;
    }

    @Override // app.transfer.TransferBase
    public void setAccount(Account account) {
        if (this.isFromAccount) {
            if (!account.equals(this.toAccount)) {
                this.fromAccount = account;
                return;
            }
            throw new DuplicateAccountException();
        } else if (!account.equals(this.fromAccount)) {
            this.toAccount = account;
        } else {
            throw new DuplicateAccountException();
        }
    }

    @Override // app.transfer.TransferBase
    public void setFromAccount(Account account) {
        this.fromAccount = account;
    }

    @Override // app.transfer.TransferBase
    public void setTemplate(TransferTemplate2 transferTemplate) {
        clearFields();
        this.template = transferTemplate;
        this.amount = transferTemplate.getDefaultAmount();
        // With no default amount, a template whose minimum equals its maximum allows only one
        // amount, so that amount is used. For example, min 50.0 and max 50.0 give an amount of
        // 50.0.
        if (this.amount == null && transferTemplate.getMinAmount() != null && transferTemplate.getMinAmount().equals(transferTemplate.getMaxAmount())) {
            this.amount = transferTemplate.getMinAmount();
        }
        // The accounts come only from the template. Because clearFields ran first, a template with
        // no accounts leaves both sides null.
        this.fromAccount = transferTemplate.getFromAccount();
        this.toAccount = transferTemplate.getToAccount();
    }

    @Override // app.transfer.TransferBase
    public TransferTemplate2 getTemplate() {
        return this.template;
    }

    @Override // app.transfer.TransferBase
    public void setToAccount(Account account) {
        this.toAccount = account;
    }

    @Override // app.transfer.TransferBase
    public String getAmountDisplay() {
        if (this.amount != null) {
            return AmountFormatter.getInstance().format(this.amount);
        }
        return "";
    }
}
