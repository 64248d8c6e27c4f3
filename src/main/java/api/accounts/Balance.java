package api.accounts;

import java.io.Serializable;

import z1.Alias;

public class Balance implements Serializable {
    @Alias("BalanceType")
    private String balanceType;
    @Alias("DisplayAmount")
    private String displayAmount;

    public String getBalanceType() {
        return this.balanceType;
    }

    public String getDisplayAmount() {
        return this.displayAmount;
    }
}
