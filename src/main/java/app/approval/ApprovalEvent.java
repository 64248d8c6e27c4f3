package app.approval;

import model.ErrorResult;
import z1.Alias;

/**
 * Result of an approval action (approve, decline, release, bulk).
 */
public class ApprovalEvent extends ErrorResult {

    @Alias("ResponseCode")
    private String responseCode;

    @Alias("Message")
    private String message;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
