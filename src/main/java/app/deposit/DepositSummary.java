package app.deposit;

import api.accounts.Account;

import com.google.gson.annotations.SerializedName;

/**
 * Deposit entry inside a day's list, typed as SUMMARY so it can sit beside DepositDay entries that
 * report DAY; the status is kept as raw text and turned into a FilterType on every read.
 */
public class DepositSummary implements Typed {

    @SerializedName("DepositId")
    private String depositId;
    @SerializedName("DepositStatus")
    private String status;
    @SerializedName("Account")
    private Account account;
    @SerializedName("SubmittedDate")
    private String submittedDate;
    @SerializedName("ModifiedDate")
    private String modifiedDate;
    /**
     * Primitive double, so a missing Amount reads as 0, unlike DepositRecord, which starts at -1.
     */
    @SerializedName("Amount")
    private double amount;

    public Account getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public String getDepositId() {
        return depositId;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Looked up through findByDescription on each call; there is no status setter, so the text
     * comes only from parsed JSON.
     */
    public FilterType getStatus() {
        return FilterType.findByDescription(status);
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    @Override
    public DepositType getType() {
        return DepositType.SUMMARY;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

}
