package app.approval;

import model.ErrorResult;
import com.google.gson.annotations.SerializedName;

/**
 * Result of an approval action (approve, decline, release, bulk).
 */
public class ApprovalEvent extends ErrorResult {

    @SerializedName("ResponseCode")
    private String responseCode;

    @SerializedName("Message")
    private String message;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
