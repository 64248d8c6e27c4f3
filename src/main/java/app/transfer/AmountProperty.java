package app.transfer;

import z1.Alias;

// The "Amount" property of an ACH or wire template: the set amount and its limits
public class AmountProperty {
    @Alias("Amount")
    private Double amount;
    @Alias("MinAmount")
    private Double minAmount;
    @Alias("MaxAmount")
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
