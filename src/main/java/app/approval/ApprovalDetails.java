package app.approval;

import java.util.ArrayList;
import java.util.List;

import z1.Alias;

public class ApprovalDetails {

    @Alias("Account")
    private String account;

    @Alias("Amount")
    private double amount;

    @Alias("ApprovalEntitlements")
    private List<ApprovalEntitlement> approvalEntitlements;

    @Alias("ApprovalExceptions")
    private List<ApprovalExceptionInfo> approvalExceptions;

    @Alias("Id")
    private String approvalId;

    @Alias("Properties")
    private List<FingerprintUtils> approvalProperties;

    @Alias("ApprovalReturnReasons")
    private List<ApprovalReturnReason> approvalReturnReasons;

    @Alias("ApprovalType")
    private BaseConnection approvalType;

    @Alias("CheckNumber")
    private String checkNumber;

    @Alias("Credit")
    private double credit;

    @Alias("Date")
    private String date;

    @Alias("Debit")
    private double debit;

    @Alias("Description")
    private String description;

    @Alias("EmployeeName")
    private String employeeName;

    @Alias("Message")
    private String message;

    @Alias("ResponseCode")
    private String responseCode;

    @Alias("Status")
    private String status;

    @Alias("TransferType")
    private String transferType;

    @Alias("WireType")
    private String wireType;

    public String getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public List<ApprovalEntitlement> getApprovalEntitlements() {
        if (this.approvalEntitlements == null) {
            this.approvalEntitlements = new ArrayList<>();
        }

        return this.approvalEntitlements;
    }

    public List<ApprovalExceptionInfo> getApprovalExceptions() {
        if (this.approvalExceptions == null) {
            this.approvalExceptions = new ArrayList<>();
        }

        return this.approvalExceptions;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public List<FingerprintUtils> getApprovalProperties() {
        if (this.approvalProperties == null) {
            this.approvalProperties = new ArrayList<>();
        }

        return this.approvalProperties;
    }

    public List<ApprovalReturnReason> getApprovalReturnReasons() {
        if (this.approvalReturnReasons == null) {
            this.approvalReturnReasons = new ArrayList<>();
        }

        return this.approvalReturnReasons;
    }

    public BaseConnection getApprovalType() {
        return approvalType;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public double getCredit() {
        return credit;
    }

    public String getDate() {
        return date;
    }

    public double getDebit() {
        return debit;
    }

    public String getDescription() {
        return description;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStatus() {
        return status;
    }

    public String getTransferType() {
        return transferType;
    }

    public String getWireType() {
        return wireType;
    }

    public void setAccount(String value) {
        this.account = value;
    }

    public void setAmount(double value) {
        this.amount = value;
    }

    public void setApprovalEntitlements(List<ApprovalEntitlement> value) {
        this.approvalEntitlements = value;
    }

    public void setApprovalExceptions(List<ApprovalExceptionInfo> value) {
        this.approvalExceptions = value;
    }

    public void setApprovalId(String value) {
        this.approvalId = value;
    }

    public void setApprovalProperties(List<FingerprintUtils> value) {
        this.approvalProperties = value;
    }

    public void setApprovalReturnReasons(List<ApprovalReturnReason> value) {
        this.approvalReturnReasons = value;
    }

    public void setApprovalType(BaseConnection value) {
        this.approvalType = value;
    }

    public void setCheckNumber(String value) {
        this.checkNumber = value;
    }

    public void setCredit(double value) {
        this.credit = value;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public void setDebit(double value) {
        this.debit = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setEmployeeName(String value) {
        this.employeeName = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setResponseCode(String value) {
        this.responseCode = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setTransferType(String value) {
        this.transferType = value;
    }

    public void setWireType(String value) {
        this.wireType = value;
    }
}
