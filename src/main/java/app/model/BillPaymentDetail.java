package app.model;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.codec.CharCodec;
import z1.Alias;
import app.lifecycle.TextHelper;
import app.util.DateUtils;
import api.accounts.Balance;

/**
 * A Bill payment model for confirmation pages
 */
public class BillPaymentDetail {

    @Alias("Id")
    private String mId;

    @Alias("BillId")
    private String mBillId;

    @Alias("Memo")
    private String mMemo;

    @Alias("Note")
    private String mNote;

    @Alias("Status")
    private String mStatus;

    @Alias("BillerId")
    private String mBillerId;

    @Alias("BillerName")
    private String mBillerName;

    @Alias("FromAccount")
    private String mFromAccount;

    @Alias("AccountType")
    private String mAccountType;

    @Alias("Amount")
    private Double mAmount;

    @Alias("PaymentDate")
    private Date mPayDate;

    @Alias("AccountName")
    private String mAccountName;

    @Alias("MaskedAccountNumber")
    private String mMaskedAccountNumber;

    @Alias("Balances")
    private List<Balance> mBalances;

    @Alias("Invoices")
    private List<Object> mInvoiceModelList;

    @Alias("BillerAccountNumber")
    private String mBillerAccountNumber;

    @Alias("InitiatedBy")
    private String mInitiatedBy;

    @Alias("InvoiceTotalAmount")
    private double mInvoiceTotalAmount;

    @Alias("InvoiceCount")
    private int mInvoiceCount;

    @Alias("CheckNumber")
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
