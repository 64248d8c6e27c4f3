package app.deposit;

import java.util.ArrayList;
import java.util.List;

import z1.Alias;

public class DatedDepositList {
    @Alias("DepositList")
    private List<DepositDay> datedDeposit;
    @Alias("ResponseCode")
    private String responseCode;
    @Alias("Message")
    private String message;

    public List<DepositDay> getDatedDeposit() {
        if (datedDeposit == null) datedDeposit = new ArrayList<>();
        return datedDeposit;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
