package app.approval;

import java.util.ArrayList;
import java.util.List;

import z1.Alias;

public class ApprovalResponse {

    @Alias("Account")
    private String account;

    @Alias("Amount")
    private double amount;

    @Alias("BillPayment")
    private BillPaymentInfo approvalBillPaymentResponse;

    @Alias("ApprovalEntitlements")
    private List<ApprovalEntitlement> approvalEntitlementResponseList;

    @Alias("Id")
    private String approvalId;

    @Alias("CheckNumber")
    private String checkNumber;

    @Alias("Credit")
    private double credit;

    @Alias("Debit")
    private double debit;

    @Alias("Description")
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
