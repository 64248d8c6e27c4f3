package app.deposit;

import account.AccountAware;

import api.accounts.Account;

import z1.Alias;

public class DepositRecord implements AccountAware {

    @Alias("SubmittedDate")
    private String submittedDate;
    @Alias("ModifiedDate")
    private String modifiedDate;
    @Alias("Account")
    private Account account;
    @Alias("Amount")
    private double amount = -1;
    @Alias("DepositStatus")
    private String depositStatus;
    @Alias("DepositId")
    private String id;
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
