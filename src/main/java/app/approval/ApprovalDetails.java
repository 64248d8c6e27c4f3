/*
 * Gson model of one approval's full detail record, with each field bound to the JSON key named in
 * its annotation and exposed through a getter and setter pair. The nested lists (entitlements,
 * exceptions, properties and return reasons) are created empty on first read when Gson left them
 * null, so callers can iterate or add without null checks. Numeric fields are primitives, so a
 * missing key reads as 0.0. ApprovalDetailsWrapper carries an instance under the ApprovalDetails
 * key.
 */
package app.approval;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ApprovalDetails {

    @SerializedName("Account")
    private String account;

    /**
     * Primitive double: an absent Amount key leaves 0.0, which cannot be told apart from a real
     * zero amount.
     */
    @SerializedName("Amount")
    private double amount;

    @SerializedName("ApprovalEntitlements")
    private List<ApprovalEntitlement> approvalEntitlements;

    @SerializedName("ApprovalExceptions")
    private List<ApprovalExceptionInfo> approvalExceptions;

    @SerializedName("Id")
    private String approvalId;

    @SerializedName("Properties")
    private List<FingerprintUtils> approvalProperties;

    @SerializedName("ApprovalReturnReasons")
    private List<ApprovalReturnReason> approvalReturnReasons;

    /**
     * ApprovalType is mapped onto BaseConnection here, whereas ApprovalStatusResponse sends the
     * same key as a plain String.
     */
    @SerializedName("ApprovalType")
    private BaseConnection approvalType;

    @SerializedName("CheckNumber")
    private String checkNumber;

    /**
     * Credit and Debit are separate primitives, and each defaults to 0.0 when its key is missing.
     */
    @SerializedName("Credit")
    private double credit;

    /**
     * Date is kept as the raw JSON string; no parsing happens here.
     */
    @SerializedName("Date")
    private String date;

    @SerializedName("Debit")
    private double debit;

    @SerializedName("Description")
    private String description;

    @SerializedName("EmployeeName")
    private String employeeName;

    @SerializedName("Message")
    private String message;

    @SerializedName("ResponseCode")
    private String responseCode;

    @SerializedName("Status")
    private String status;

    @SerializedName("TransferType")
    private String transferType;

    @SerializedName("WireType")
    private String wireType;

    public String getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Replaces a null list with an empty ArrayList stored back in the field, so later calls return
     * the same list and anything added through it stays in this object.
     */
    public List<ApprovalEntitlement> getApprovalEntitlements() {
        if (this.approvalEntitlements == null) {
            this.approvalEntitlements = new ArrayList<>();
        }

        return this.approvalEntitlements;
    }

    /**
     * Same lazy creation as getApprovalEntitlements; the returned list is the field itself, not a
     * copy.
     */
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

    /**
     * Same null-to-empty rule; a list passed to setApprovalReturnReasons comes back as that same
     * reference.
     */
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

    /**
     * No range check: negative or NaN amounts are stored as given.
     */
    public void setAmount(double value) {
        this.amount = value;
    }

    /**
     * Stores the caller's list by reference; null is accepted, and the getter swaps in a fresh
     * empty list on the next read.
     */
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
