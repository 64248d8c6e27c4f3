/*
 * Gson model of one approval inside DatedApprovalsResponse, holding account, amounts, optional
 * bill-payment data and entitlements. It has no setters, so Gson fills its fields, and the
 * entitlement getter substitutes a stored empty list for null.
 */
package app.approval;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ApprovalResponse {

    @SerializedName("Account")
    private String account;

    /**
     * Amount, Credit and Debit are primitives and read 0.0 when their keys are missing.
     */
    @SerializedName("Amount")
    private double amount;

    /**
     * Null when the BillPayment key is absent, so check it before reading biller fields.
     */
    @SerializedName("BillPayment")
    private BillPaymentInfo approvalBillPaymentResponse;

    @SerializedName("ApprovalEntitlements")
    private List<ApprovalEntitlement> approvalEntitlementResponseList;

    @SerializedName("Id")
    private String approvalId;

    @SerializedName("CheckNumber")
    private String checkNumber;

    @SerializedName("Credit")
    private double credit;

    @SerializedName("Debit")
    private double debit;

    @SerializedName("Description")
    private String description;

    public String getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public BillPaymentInfo getApprovalBillPaymentResponse() {
        return approvalBillPaymentResponse;
    }

    public List<ApprovalEntitlement> getApprovalEntitlementResponseList() {
        if (approvalEntitlementResponseList == null) {
            approvalEntitlementResponseList = new ArrayList<>();
        }
        return approvalEntitlementResponseList;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public double getCredit() {
        return credit;
    }

    public double getDebit() {
        return debit;
    }

    public String getDescription() {
        return description;
    }

}
