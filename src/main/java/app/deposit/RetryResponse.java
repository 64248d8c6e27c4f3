package app.deposit;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

/**
 * Reply giving a response code, a message and whether a deposit retry is allowed; a missing flag
 * reads as false.
 */
public class RetryResponse extends ErrorResult {

    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("AllowDepositRetry")
    private boolean allowDepositRetry;

    public String getResponseCode() {
        return responseCode;
    }

    public boolean isAllowDepositRetry() {
        return allowDepositRetry;
    }

}
