package app.transfer;

import z1.Alias;

public class TransferTypeInfo {
    @Alias("TransferType")
    private String mTransferType;

    public String getTransferType() {
        return this.mTransferType;
    }
}
