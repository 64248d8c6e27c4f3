/*
 * Immutable pay-bill request whose fields are all set once by the constructor. The SerializedName
 * keys give the JSON names; for example, the account is written as FromAccount.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

/**
 * Pay Bills request data
 */
public class BillPaymentRequest extends JsonEntity {

    @SerializedName("BillId")
    private final String mBillId;

    @SerializedName("BillerId")
    private final String mBillerId;

    @SerializedName("FromAccount")
    private final String mAccount;

    @SerializedName("Amount")
    private final double mAmount;

    @SerializedName("PaymentDate")
    private final String mDate;

    @SerializedName("CheckNumber")
    private final String mCheckNumber;

    @SerializedName("Note")
    private final String mNote;

    @SerializedName("Memo")
    private final String mMemo;

    /**
     * The date, check number, note and memo are stored exactly as passed, with no checks.
     */
    public BillPaymentRequest(String billId, String billerId, String account, Double amount, String date, String check,
                              String note, String memo) {
        this.mBillId = billId;
        this.mBillerId = billerId;
        this.mAccount = account;
        // The boxed Double amount is unboxed into a primitive double here, so passing null throws
        // a NullPointerException.
        this.mAmount = amount;
        this.mDate = date;
        this.mCheckNumber = check;
        this.mNote = note;
        this.mMemo = memo;
    }
}
