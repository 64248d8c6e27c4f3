package app.transfer;

import z1.Alias;

public class TransferRequest {

    @Alias(value = "FromAccountId")
    private String mFromAccountId;

    @Alias(value = "ToAccountId")
    private String mToAccountId;

    @Alias(value = "Date")
    private String mDate;

    @Alias(value = "Amount")
    private Double mAmount;

    @Alias(value = "Memo")
    private String mMemo;

    @Alias(value = "LoanPaymentType")
    private String mLoanPaymentType;

    public TransferRequest(String fromAccountId, String toAccountId, String date, Double amount, String memo, String loanPaymentType) {
        mFromAccountId = fromAccountId;
        mToAccountId = toAccountId;
        mDate = date;
        mAmount = amount;
        mMemo = memo;
        mLoanPaymentType= loanPaymentType;
    }


}
