package app.deposit;

import java.util.List;

import model.ErrorResult;

import z1.Alias;

public class DepositResponse extends ErrorResult {
    @Alias("ResponseCode")
    private String responseCode;
    @Alias("DepositId")
    private String depositId;
    @Alias("Message")
    private String message;
    @Alias("AllowDepositRetry")
    private boolean allowDepositRetry;
    @Alias("ResponseCodeList")
    private List<String> responseCodeList;


    public String getDepositId() {
        return depositId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public List<String> getResponseCodeList() {
        return responseCodeList;
    }

    public boolean isAllowDepositRetry() {
        return allowDepositRetry;
    }
}
