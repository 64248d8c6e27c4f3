package app.transfer;

import z1.Alias;

public class TypedTransferSchedule extends TransferSchedule {
    @Alias("Name")
    private String mTransferType;

    public String getTransferType() {
        return this.mTransferType;
    }

    public void setTransferType(String str) {
        this.mTransferType = str;
    }
}
