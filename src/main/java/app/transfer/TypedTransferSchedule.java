/*
 * Transfer schedule that also carries a transfer type string, read from the JSON key Name.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TypedTransferSchedule extends TransferSchedule {
    @SerializedName("Name")
    private String mTransferType;

    public String getTransferType() {
        return this.mTransferType;
    }

    public void setTransferType(String str) {
        this.mTransferType = str;
    }
}
