/*
 * Transfer template parsed from JSON, with an id, a name and optional properties. The amount
 * getters read through the properties' AmountProperty and return null when the properties or the
 * amount property are absent. Title and name share one field. The step amount, both accounts and
 * both can-change flags are always null here, so a TransferDraft filled from this template starts
 * without accounts.
 */
package app.transfer;

import api.accounts.Account;
import com.google.gson.annotations.SerializedName;

public class TransferTemplateData implements TransferTemplate2 {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String mName;
    /**
     * Declared as TransferTypeProperties, so one object answers both for the transfer type and for
     * the amount settings inherited from TransferProperties.
     */
    @SerializedName("Properties")
    private TransferTypeProperties mProperties;

    @Override // app.transfer.TransferTemplate2
    public String getTitle() {
        return this.mName;
    }

    @Override // app.transfer.TransferTemplate2
    public String getName() {
        return this.mName;
    }

    @Override // app.transfer.TransferTemplate2
    public String getId() {
        return this.id;
    }

    /**
     * Returns null when no properties were received. Otherwise it delegates, and that call needs
     * the type info to be present.
     */
    public String getTransferType() {
        TransferTypeProperties transferTypeProperties = this.mProperties;
        if (transferTypeProperties == null) {
            return null;
        }
        return transferTypeProperties.getTransferType();
    }

    /**
     * Also changes what getName returns, because both read mName.
     */
    public void setTitle(String str) {
        this.mName = str;
    }

    @Override // app.transfer.TransferTemplate2
    public Double getDefaultAmount() {
        // Reads through the TransferProperties supertype. The two null checks cover both levels
        // before getAmount is called.
        TransferProperties transferProperties = this.mProperties;
        if (transferProperties == null || transferProperties.getAmountProperty() == null) {
            return null;
        }
        return this.mProperties.getAmountProperty().getAmount();
    }

    @Override // app.transfer.TransferTemplate2
    public Double getMinAmount() {
        TransferProperties transferProperties = this.mProperties;
        if (transferProperties == null || transferProperties.getAmountProperty() == null) {
            return null;
        }
        return this.mProperties.getAmountProperty().getMinAmount();
    }

    @Override // app.transfer.TransferTemplate2
    public Double getMaxAmount() {
        TransferProperties transferProperties = this.mProperties;
        if (transferProperties == null || transferProperties.getAmountProperty() == null) {
            return null;
        }
        return this.mProperties.getAmountProperty().getMaxAmount();
    }

    /**
     * This and the following account and flag getters return fixed nulls.
     * TransferDraft.setTemplate therefore copies null accounts.
     */
    @Override // app.transfer.TransferTemplate2
    public Double getStepAmount() {
        return null;
    }

    @Override // app.transfer.TransferTemplate2
    public Account getFromAccount() {
        return null;
    }

    @Override // app.transfer.TransferTemplate2
    public Account getToAccount() {
        return null;
    }

    @Override // app.transfer.TransferTemplate2
    public Boolean getCanChangeToAccount() {
        return null;
    }

    @Override // app.transfer.TransferTemplate2
    public Boolean getCanChangeFromAccount() {
        return null;
    }

    /**
     * Prefers the stated amount and falls back to the minimum. For example, amount null with min
     * 10.0 returns 10.0, while amount 25.0 returns 25.0 whatever the minimum is. Unlike
     * getDefaultAmount, this can return the minimum when no default exists.
     */
    @Override // app.transfer.TransferTemplate2
    public Double getAmount() {
        TransferProperties transferProperties = this.mProperties;
        if (transferProperties == null || transferProperties.getAmountProperty() == null) {
            return null;
        }
        AmountProperty amountProperty = this.mProperties.getAmountProperty();
        if (amountProperty.getAmount() != null) {
            return amountProperty.getAmount();
        }
        if (amountProperty.getMinAmount() != null) {
            return amountProperty.getMinAmount();
        }
        return null;
    }
}
