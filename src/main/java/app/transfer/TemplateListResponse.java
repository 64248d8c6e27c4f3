/*
 * Response wrapper for the JSON Items array of transfer templates, returned unchanged by its
 * getter.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateListResponse {

    @SerializedName("Items")
    public List<TransferTemplate> items;

    public List<TransferTemplate> getACHTransferTemplateList() {
        return this.items;
    }

}
