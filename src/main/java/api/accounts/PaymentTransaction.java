/*
 * Carries one payment transaction decoded from JSON and exposes it for display. Most string
 * getters turn a missing value into an empty string and keep it in the field, so later calls see
 * the stored empty string. The amount is formatted on each call, and the status is looked up from
 * its text.
 */
package api.accounts;

import com.google.gson.annotations.SerializedName;
import app.format.AmountFormatter;

public class PaymentTransaction implements Crypto {
    @SerializedName("Description")
    private String description;
    @SerializedName("DisplayAmount")
    private String displayAmount;
    @SerializedName("CanViewImage")
    private boolean hasCheque;
    @SerializedName("Id")
    private String id;
    @SerializedName("Status")
    private String statusStr;
    @SerializedName("Title")
    private String title;

    public String getDescription() {
        if (this.description == null) {
            this.description = "";
        }
        return this.description;
    }

    /**
     * A null amount returns "" without being stored. Any other text must parse as a double, e.g.
     * "12.5", or parseDouble throws NumberFormatException.
     */
    public String getDisplayAmout() {
        if (this.displayAmount == null) {
            return "";
        }
        return AmountFormatter.getInstance().format(Double.parseDouble(this.displayAmount));
    }

    /**
     * Backed by the CanViewImage key of the reply.
     */
    public boolean getHasCheque() {
        return this.hasCheque;
    }

    public String getId() {
        if (this.id == null) {
            this.id = "";
        }
        return this.id;
    }

    public PaymentStatus getStatus() {
        if (this.statusStr == null) {
            this.statusStr = "";
        }
        // A missing status reaches the lookup as "" rather than null.
        return PaymentStatus.findByDescription(this.statusStr);
    }

    public String getTitle() {
        if (this.title == null) {
            this.title = "";
        }
        return this.title;
    }

    @Override
    public FingerprintUtils getType() {
        return FingerprintUtils.TRANSACTION;
    }
}
