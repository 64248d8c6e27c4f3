package app.model;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.util.DateUtils;

/**
 * Biller view model
 */
public class BillSummary implements NamedTyped, SearchableItem {

    @SerializedName("Id")
    private String mId;

    @SerializedName("Name")
    private String mName;

    @SerializedName("AccountNumber")
    private String mAccountNumber;

    @SerializedName("EarliestPaymentDate")
    private String mEarliestPaymentDate;

    @SerializedName("Bills")
    private List<Bill> mBills;

    @SerializedName("HasOverdueBills")
    private boolean mHasOverdueBills;

    @SerializedName("IsMemoEnabled")
    private boolean mIsMemoEnabled;

    private EarliestDateListener mListener;

    /**
     * @return The account number field
     */
    public String getAccountNumber() {
        return mAccountNumber;
    }

    /**
     * @return all the bills associated with biller
     */
    public List<Bill> getBills() {
        return mBills;
    }

    /**
     * @return The earliest payment date field
     */
    public String getEarliestPaymentDate() {
        return mEarliestPaymentDate;
    }

    /**
     * @return The date in its native format
     */
    public Date getEarliestPaymentDateAsDate() {
        return getEarliestPaymentDate() == null ? null : DateUtils.parseDate(DateUtils.dateTimeFormat, mEarliestPaymentDate);
    }

    /**
     * @return The id field
     */
    public String getId() {
        return mId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return mName;
    }

    /**
     * @return The has overdue bills field
     */
    public boolean hasOverdueBills() {
        return mHasOverdueBills;
    }

    /**
     * @return The is memo enabled field
     */
    public boolean isMemoEnabled() {
        return mIsMemoEnabled;
    }

    /**
     * @param accountNumber The accountNumber to set
     */
    public void setAccountNumber(String accountNumber) {
        this.mAccountNumber = accountNumber;
    }

    /**
     * @param listener The listener notified when the earliest payment date is set
     */
    public void setListener(EarliestDateListener listener) {

        this.mListener = listener;
    }

    /**
     * @param bills The bills to set
     */
    public void setBills(List<Bill> bills) {

        this.mBills = bills;
    }

    /**
     * @param earliestPaymentDate The earliestPaymentDate to set
     */
    public void setEarliestPaymentDate(String earliestPaymentDate) {

        this.mEarliestPaymentDate = earliestPaymentDate;
        mListener.onEarliestPaymentDateChanged(mEarliestPaymentDate);
    }

    /**
     * @param hasOverdueBills The hasOverdueBills to set
     */
    public void setHasOverdueBills(boolean hasOverdueBills) {

        this.mHasOverdueBills = hasOverdueBills;
    }

    /**
     * @param id The id to set
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @param isMemoEnabled The isMemoEnabled to set
     */
    public void setIsMemoEnabled(boolean isMemoEnabled) {

        this.mIsMemoEnabled = isMemoEnabled;
    }

    @Override
    public ItemType getType() {
        return ItemType.ITEM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(String query) {
        return getName().toLowerCase().contains(query.toLowerCase()) ||
                getAccountNumber() != null && getAccountNumber().contains(query);
    }

    /**
     * @param name The name to set
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Earliest payment changed listener
     */
    public interface EarliestDateListener {

        /**
         * Called when payment date is set
         *
         * @param paymentDate a changed payment date
         */
        void onEarliestPaymentDateChanged(String paymentDate);
    }
}
