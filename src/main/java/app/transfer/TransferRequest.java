/*
 * Request body for a transfer between two accounts, serialized under FromAccountId, ToAccountId,
 * Date, Amount, Memo and LoanPaymentType.
 */
package app.transfer;

import com.google.gson.annotations.SerializedName;

public class TransferRequest {

    @SerializedName(value = "FromAccountId")
    private String mFromAccountId;

    @SerializedName(value = "ToAccountId")
    private String mToAccountId;

    @SerializedName(value = "Date")
    private String mDate;

    @SerializedName(value = "Amount")
    private Double mAmount;

    @SerializedName(value = "Memo")
    private String mMemo;

    @SerializedName(value = "LoanPaymentType")
    private String mLoanPaymentType;

    /**
     * Stores every argument unchanged; nulls pass through and are handled by the serializer's null
     * settings.
     */
    public TransferRequest(String fromAccountId, String toAccountId, String date, Double amount, String memo, String loanPaymentType) {
        mFromAccountId = fromAccountId;
        mToAccountId = toAccountId;
        mDate = date;
        mAmount = amount;
        mMemo = memo;
        mLoanPaymentType= loanPaymentType;
    }


}
