/*
 * Deposit being prepared or sent: server fields map through their JSON names, the account is set
 * through AccountAware, and the two image ids are filled in by setters and later copied by
 * DepositSubmission.
 */
package app.deposit;

import account.AccountAware;

import api.accounts.Account;

import com.google.gson.annotations.SerializedName;

public class DepositRecord implements AccountAware {

    @SerializedName("SubmittedDate")
    private String submittedDate;
    @SerializedName("ModifiedDate")
    private String modifiedDate;
    @SerializedName("Account")
    private Account account;
    @SerializedName("Amount")
    private double amount = -1;
    @SerializedName("DepositStatus")
    private String depositStatus;
    @SerializedName("DepositId")
    private String id;
    /**
     * These two fields have no SerializedName, so Gson uses the field names themselves as JSON
     * keys.
     */
    private String frontImageId;
    private String rearImageId;

    public Account getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public String getFrontImageId() {
        return frontImageId;
    }

    public String getRearImageId() {
        return rearImageId;
    }

    @Override
    public void setAccount(Account account) {
        this.account = account;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setFrontImageId(String frontImageId) {
        this.frontImageId = frontImageId;
    }

    public void setRearImageId(String rearImageId) {
        this.rearImageId = rearImageId;
    }
}
