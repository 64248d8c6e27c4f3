/*
 * Response holding a list of transfer templates, a response code and a flag telling whether more
 * templates remain beyond this list. The getters return the fields as held, so any of them may be
 * null.
 */
package app.transfer;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class TemplateListResponse2 {
    @SerializedName("TemplateList")
    private List<TransferTemplateConfig> mInternalTransferTemplateList;
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("HasMore")
    private Boolean hasMore;

    /**
     * Deprecated constructor that sets all three fields directly. The annotations map the same
     * fields to JSON keys.
     */
    @Deprecated
    public TemplateListResponse2(List<TransferTemplateConfig> list, Boolean bool, String str) {
        this.mInternalTransferTemplateList = list;
        this.hasMore = bool;
        this.responseCode = str;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public List<TransferTemplateConfig> getInternalTransferTemplateList() {
        return this.mInternalTransferTemplateList;
    }

    public Boolean getHasMore() {
        return this.hasMore;
    }
}
