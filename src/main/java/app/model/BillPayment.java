package app.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;
import app.util.DateUtils;

/**
 * A Bill payment model
 */
public class BillPayment implements Typed {

    @SerializedName("Id")
    private String mId;

    @SerializedName("BillerName")
    private String mBillerName;

    @SerializedName("BillerAccountNumber")
    private String mBillerAccountNumber;

    @SerializedName("Amount")
    private double mAmount;

    @SerializedName("PaymentDate")
    private String mPaymentDate;

    @SerializedName("Status")
    private String mStatus;

    /**
     * @return the amount as double
     */
    public double getAmount() {
        return this.mAmount;
    }

    /**
     * @return the biller accountId number
     */
    public String getBillerAccountNumber() {
        return this.mBillerAccountNumber;
    }

    /**
     * @return the biller name
     */
    public String getBillerName() {
        return this.mBillerName;
    }

    /**
     * @return the bill payment id
     */
    public String getId() {
        return this.mId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return mBillerName;
    }

    /**
     * @return the Date payment date
     */
    public Date getPaymentDate() {
        return DateUtils.parseDate(DateUtils.dateTimeFormat, mPaymentDate);
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return this.mStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Session getType() {
        return Session.ITEM;
    }

    /**
     * @param amount the amount as double
     */
    public void setAmount(double amount) {
        this.mAmount = amount;
    }

    /**
     * @param billerName the biller name
     */
    public void setBillerName(String billerName) {
        this.mBillerName = billerName;
    }

    /**
     * @param id the bill payment id
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @param paymentDate the payment date string
     */
    public void setPaymentDate(String paymentDate) {
        this.mPaymentDate = paymentDate;
    }

    /**
     * @param status the status
     */
    public void setStatus(String status) {
        this.mStatus = status;
    }
}
