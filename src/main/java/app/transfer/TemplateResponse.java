/*
 * Response carrying a single transfer template together with the response code returned with it.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TemplateResponse {
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("InternalTransferTemplate")
    private TransferTemplateConfig mInternalTransferTemplate;

    /**
     * Deprecated constructor that fills both fields directly instead of through the JSON key
     * mapping.
     */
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
