/*
 * Template properties that add transfer type info to the inherited amount settings.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TransferTypeProperties extends TransferProperties {
    @SerializedName("TransferType")
    public TransferTypeInfo typeInfo;

    /**
     * typeInfo must not be null, because it is dereferenced directly.
     */
    public String getTransferType() {
        return this.typeInfo.getTransferType();
    }
}
