package app.transfer;

import z1.Alias;

import java.util.List;

public class WireTransferTemplateResponse {

    @Alias("Items")
    private List<TransferTemplateData> mWireTransferTemplateList;

    public List<TransferTemplateData> getWireTransferTemplateList() {
        return mWireTransferTemplateList;
    }

}
