package app.transfer;

import com.google.gson.annotations.SerializedName;

// The "Amount" property of an ACH or wire template: the set amount and its limits
public class AmountProperty {
    @SerializedName("Amount")
    private Double amount;
    @SerializedName("MinAmount")
    private Double minAmount;
    @SerializedName("MaxAmount")
    private Double maxAmount;

    public Double getAmount() {
        return amount;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }
}
