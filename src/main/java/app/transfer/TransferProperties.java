package app.transfer;

import z1.Alias;

public class TransferProperties {
    @Alias("Amount")
    public AmountProperty amountProperty;

    public AmountProperty getAmountProperty() {
        return this.amountProperty;
    }
}
