package api.accounts;

import z1.Alias;
import app.format.AmountFormatter;

public class PaymentTransaction implements Crypto {
    @Alias("Description")
    private String description;
    @Alias("DisplayAmount")
    private String displayAmount;
    @Alias("CanViewImage")
    private boolean hasCheque;
    @Alias("Id")
    private String id;
    @Alias("Status")
    private String statusStr;
    @Alias("Title")
    private String title;

    public String getDescription() {
        if (this.description == null) {
            this.description = "";
        }
        return this.description;
    }

    public String getDisplayAmout() {
        if (this.displayAmount == null) {
            return "";
        }
        return AmountFormatter.getInstance().format(Double.parseDouble(this.displayAmount));
    }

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
