/*
 * Read-only result of a submitted transfer: its status, template name and confirmation number,
 * filled from JSON.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TransferConfirmation{

    @SerializedName(value = "Status")
    private String mStatus;

    @SerializedName(value = "TemplateName")
    private String  mTemplateName;

    @SerializedName(value = "ConfirmationNumber")
    private String mConfirmationNumber;

    public String getConfirmationNumber() {
        return mConfirmationNumber;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTemplateName() {
        return mTemplateName;
    }
}
