package app.transfer;

import java.util.List;
import z1.Alias;

public class TemplateListResponse2 {
    @Alias("TemplateList")
    private List<TransferTemplateConfig> mInternalTransferTemplateList;
    @Alias("ResponseCode")
    private String responseCode;
    @Alias("HasMore")
    private Boolean hasMore;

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
