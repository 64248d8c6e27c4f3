/*
 * JSON holder for a transfer type string, nested under the TransferType key of the template
 * properties.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TransferTypeInfo {
    @SerializedName("TransferType")
    private String mTransferType;

    public String getTransferType() {
        return this.mTransferType;
    }
}
