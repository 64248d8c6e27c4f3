/*
 * Read-only Gson model of the BillPayment object inside ApprovalResponse, giving the biller's name
 * and account number.
 */
package app.approval;

import com.google.gson.annotations.SerializedName;

public class BillPaymentInfo {
    @SerializedName("BillerAccountNumber")
    private String billerAccountNumber;

    @SerializedName("BillerName")
    private String billerName;

    public String getBillerAccountNumber() { return billerAccountNumber; }

    public String getBillerName() { return billerName; }
}
