package app.model;

import z1.Alias;
import model.JsonEntity;

/**
 * Pay Bills request data
 */
public class BillPaymentRequest extends JsonEntity {

    @Alias("BillId")
    private final String mBillId;

    @Alias("BillerId")
    private final String mBillerId;

    @Alias("FromAccount")
    private final String mAccount;

    @Alias("Amount")
    private final double mAmount;

    @Alias("PaymentDate")
    private final String mDate;

    @Alias("CheckNumber")
    private final String mCheckNumber;

    @Alias("Note")
    private final String mNote;

    @Alias("Memo")
    private final String mMemo;

    public BillPaymentRequest(String billId, String billerId, String account, Double amount, String date, String check,
                              String note, String memo) {
        this.mBillId = billId;
        this.mBillerId = billerId;
        this.mAccount = account;
        this.mAmount = amount;
        this.mDate = date;
        this.mCheckNumber = check;
        this.mNote = note;
        this.mMemo = memo;
    }
}
