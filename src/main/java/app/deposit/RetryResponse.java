package app.deposit;

import model.ErrorResult;

import z1.Alias;

public class RetryResponse extends ErrorResult {

    @Alias("ResponseCode")
    private String responseCode;
    @Alias("Message")
    private String message;
    @Alias("AllowDepositRetry")
    private boolean allowDepositRetry;

    public String getResponseCode() {
        return responseCode;
    }

    public boolean isAllowDepositRetry() {
        return allowDepositRetry;
    }

}
