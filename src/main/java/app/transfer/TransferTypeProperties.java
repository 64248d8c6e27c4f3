package app.transfer;

import z1.Alias;

public class TransferTypeProperties extends TransferProperties {
    @Alias("TransferType")
    public TransferTypeInfo typeInfo;

    public String getTransferType() {
        return this.typeInfo.getTransferType();
    }
}
