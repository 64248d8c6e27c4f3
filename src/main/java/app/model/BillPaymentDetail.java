package app.model;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.codec.CharCodec;
import com.google.gson.annotations.SerializedName;
import app.lifecycle.TextHelper;
import app.util.DateUtils;
import api.accounts.Balance;

/**
 * A Bill payment model for confirmation pages
 */
public class BillPaymentDetail {

    @SerializedName("Id")
    private String mId;

    @SerializedName("BillId")
    private String mBillId;

    @SerializedName("Memo")
    private String mMemo;

    @SerializedName("Note")
    private String mNote;

    @SerializedName("Status")
    private String mStatus;

    @SerializedName("BillerId")
    private String mBillerId;

    @SerializedName("BillerName")
    private String mBillerName;

    @SerializedName("FromAccount")
    private String mFromAccount;

    @SerializedName("AccountType")
    private String mAccountType;

    @SerializedName("Amount")
    private Double mAmount;

    @SerializedName("PaymentDate")
    private Date mPayDate;

    @SerializedName("AccountName")
    private String mAccountName;

    @SerializedName("MaskedAccountNumber")
    private String mMaskedAccountNumber;

    @SerializedName("Balances")
    private List<Balance> mBalances;

    @SerializedName("Invoices")
    private List<Object> mInvoiceModelList;

    @SerializedName("BillerAccountNumber")
    private String mBillerAccountNumber;

    @SerializedName("InitiatedBy")
    private String mInitiatedBy;

    @SerializedName("InvoiceTotalAmount")
    private double mInvoiceTotalAmount;

    @SerializedName("InvoiceCount")
    private int mInvoiceCount;

    @SerializedName("CheckNumber")
    private String mCheckNumber;

    /**
     * @return bill payment accountId name
     */
    public String getAccountName() {
        return mAccountName;
    }

    /**
     * @return bill payment accountId type
     */
    public String getAccountType() {
        return mAccountType;
    }

    /**
     * @return bill payment amount
     */
    public Double getAmount() {
        return mAmount;
    }

    /**
     * @return amount formatted for display with currency sign
     */
    public String getAmountAsFormattedString() {

        return NumberFormat.getCurrencyInstance(Locale.US).format(getAmount());
    }

    /**
     * @return bill payment balances
     */
    public List<Balance> getBalances() {
        return mBalances;
    }

    /**
     * @return bill payment bill id
     */
    public String getBillId() {
        return mBillId;
    }

    /**
     * @return bill payment accountId number
     */
    public String getBillerAccountNumber() {
        return mBillerAccountNumber;
    }

    /**
     * @return bill payment biller id
     */
    public String getBillerId() {
        return mBillerId;
    }

    /**
     * @return bill payment biller name
     */
    public String getBillerName() {
        return mBillerName;
    }

    /**
     * @return check number if printed
     */
    public String getCheckNumber() {
        return mCheckNumber;
    }

    /**
     * @return current balance formatted for display, null if no balance
     */
    public String getFormattedCurrentBalanceAmount() {

        if (getBalances() != null) {
            for (Object item : getBalances()) {
                int step;
                Balance balance;
                String balanceType;
                if (Integer.parseInt("0") != 0) {
                    step = 14;
                    balance = null;
                    balanceType = null;
                } else {
                    balance = (Balance) item;
                    balanceType = balance.getBalanceType();
                    step = 6;
                }
                int key;
                int factor;
                int divisor;
                if (step != 0) {
                    key = TextHelper.getKey();
                    factor = 4;
                    divisor = key;
                } else {
                    key = 1;
                    divisor = 1;
                    factor = 1;
                }
                if (balanceType.equals(TextHelper.formatText(key * factor % divisor != 0 ? CharCodec.decode(123, "") : "",
                        226))) {
                    return balance.getDisplayAmount();
                }
            }
        }
        return null;
    }

    /**
     * @return bill payment formatted date
     */
    public String getFormattedPaymentDate() {

        return DateUtils.formatDate(DateUtils.dateFormat, getPayDate());
    }

    /**
     * @return bill payment from account
     */
    public String getFromAccount() {

        return mFromAccount;
    }

    /**
     * @return bill payment id
     */
    public String getId() {
        return mId;
    }

    /**
     * @return bill payment initiatedBy
     */
    public String getInitiatedBy() {
        return mInitiatedBy;
    }

    /**
     * @return count of invoices associated with payment
     */
    public int getInvoiceCount() {
        return mInvoiceCount;
    }

    /**
     * @return Raw invoices list
     */
    public List<Object> getInvoiceModelList() {
        return mInvoiceModelList;
    }

    /**
     * @return Invoice number as a string
     */
    public String getInvoiceNumberString() {

        StringBuilder sb = new StringBuilder();
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 9;
        } else {
            sb.append(getInvoiceCount());
            step = 12;
        }
        int key;
        int factor;
        int divisor;
        if (step != 0) {
            key = TextHelper.getKey();
            factor = 5;
            divisor = key;
        } else {
            key = 1;
            divisor = 1;
            factor = 1;
        }
        String suffix;
        if (key * factor % divisor != 0) {
            suffix = TextHelper.formatText("", 53);
        } else {
            suffix = "";
        }
        return sb.append(Integer.parseInt("0") == 0 ? TextHelper.formatText(suffix, 64) : suffix)
                .append(getInvoiceCount() > 1 ? "" : "").toString();
    }

    /**
     * @return invoiceBalance
     */
    public double getInvoiceTotalAmount() {
        return mInvoiceTotalAmount;
    }

    /**
     * @return Invoice total amount
     */
    public String getInvoiceTotalAmountAsFormattedString() {

        return NumberFormat.getCurrencyInstance(Locale.US).format(getInvoiceTotalAmount());
    }

    /**
     * @return masked accountId number
     */
    public String getMaskedAccountNumber() {
        return mMaskedAccountNumber;
    }

    /**
     * @return a memo if any
     */
    public String getMemo() {
        return mMemo;
    }

    /**
     * @return a note if any
     */
    public String getNote() {
        return mNote;
    }

    /**
     * @return bill payment date in raw format
     */
    public Date getPayDate() {
        return mPayDate;
    }

    /**
     * @return balance from balance type
     */
    public Balance getSpecificBalance(String balanceType) {

        if (mBalances != null && mBalances.size() > 0) {
            for (Balance b : getBalances()) {
                if (b.getBalanceType().equals(balanceType)) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * @return bill payment status
     */
    public String getStatus() {
        return mStatus;
    }
}
