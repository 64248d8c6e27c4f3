/*
 * Duplicate-check result for a transfer template: a flag, the matching submitted transfers and the
 * template name, all read from JSON.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DuplicateTransferTemplate {

    /**
     * Starts as false, so it stays false when the response leaves IsDuplicate out.
     */
    @SerializedName(value = "IsDuplicate")
    private Boolean mIsDuplicate = false;

    @SerializedName(value = "DuplicateTransfers")
    private List<SubmittedTransferInfo> mDuplicateList;

    @SerializedName(value = "TemplateName")
    private String mName;

    public Boolean getDuplicate(){
        return mIsDuplicate;
    }

    public List<SubmittedTransferInfo> getDuplicateList() {
        return mDuplicateList;
    }

    public String getName() {
        return mName;
    }

}
