/*
 * Response wrapper that exposes the JSON Items array as wire transfer templates.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WireTransferTemplateResponse {

    @SerializedName("Items")
    private List<TransferTemplateData> mWireTransferTemplateList;

    public List<TransferTemplateData> getWireTransferTemplateList() {
        return mWireTransferTemplateList;
    }

}
