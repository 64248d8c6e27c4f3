package app.deposit;

import java.util.List;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

/**
 * Server reply to a deposit: besides what ErrorResult carries, it holds the new deposit id, a
 * response code, a list of response codes and whether a retry is allowed.
 */
public class DepositResponse extends ErrorResult {
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("DepositId")
    private String depositId;
    @SerializedName("Message")
    private String message;
    /**
     * Primitive, so a reply without AllowDepositRetry leaves it false.
     */
    @SerializedName("AllowDepositRetry")
    private boolean allowDepositRetry;
    @SerializedName("ResponseCodeList")
    private List<String> responseCodeList;


    public String getDepositId() {
        return depositId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * Returns null rather than an empty list when the reply has no ResponseCodeList.
     */
    public List<String> getResponseCodeList() {
        return responseCodeList;
    }

    public boolean isAllowDepositRetry() {
        return allowDepositRetry;
    }
}
