/*
 * JSON holder for the amount settings of a transfer. getAmountProperty may return null.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TransferProperties {
    @SerializedName("Amount")
    public AmountProperty amountProperty;

    public AmountProperty getAmountProperty() {
        return this.amountProperty;
    }
}
