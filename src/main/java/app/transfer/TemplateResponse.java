package app.transfer;

import z1.Alias;

public class TemplateResponse {
    @Alias("ResponseCode")
    private String responseCode;
    @Alias("InternalTransferTemplate")
    private TransferTemplateConfig mInternalTransferTemplate;

    @Deprecated
    public TemplateResponse(TransferTemplateConfig transferTemplateConfig, String str) {
        this.mInternalTransferTemplate = transferTemplateConfig;
        this.responseCode = str;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public TransferTemplateConfig getInternalTransferTemplate() {
        return this.mInternalTransferTemplate;
    }
}
