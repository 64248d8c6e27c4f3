/*
 * Response holding deposits grouped by day, plus a response code; the list getter never returns
 * null.
 */
package app.deposit;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DatedDepositList {
    @SerializedName("DepositList")
    private List<DepositDay> datedDeposit;
    @SerializedName("ResponseCode")
    private String responseCode;
    @SerializedName("Message")
    private String message;

    /**
     * When the reply has no DepositList, an empty list is created and kept, so items a caller adds
     * stay in this object.
     */
    public List<DepositDay> getDatedDeposit() {
        if (datedDeposit == null) datedDeposit = new ArrayList<>();
        return datedDeposit;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
