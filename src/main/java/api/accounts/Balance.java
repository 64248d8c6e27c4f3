package api.accounts;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Balance implements Serializable {
    @SerializedName("BalanceType")
    private String balanceType;
    @SerializedName("DisplayAmount")
    private String displayAmount;

    public String getBalanceType() {
        return this.balanceType;
    }

    public String getDisplayAmount() {
        return this.displayAmount;
    }
}
