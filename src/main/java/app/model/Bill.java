package app.model;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;
import app.template.ResourceProvider;
import app.util.DateUtils;

/**
 * Unpaid bill of a biller
 */
public class Bill implements TypedItem, SearchableItem {

    @SerializedName("Id")
    private String mId;

    @SerializedName("BillerId")
    private String mBillerId;

    @SerializedName("DueDate")
    private String mDueDate;

    @SerializedName("AmountDue")
    private double mAmountDue;

    @SerializedName("MinimumAmountDue")
    private double mMinimumAmountDue;

    @SerializedName("Balance")
    private String mBalance;

    public String getId() {
        return mId;
    }

    public String getBillerId() {
        return mBillerId;
    }

    public void setBillerId(String billerId) {
        this.mBillerId = billerId;
    }

    /**
     * @return the due date as sent by the server (sortable)
     */
    public String getDueDateInStringFormat() {
        return mDueDate == null ? "" : mDueDate;
    }

    public Date getDueDate() {
        return mDueDate == null ? null : DateUtils.parseDate(DateUtils.dateTimeFormat, mDueDate);
    }

    /**
     * @return whole days from today to the due date, negative when overdue
     */
    public int getDaysTillDue() {
        Date due = getDueDate();
        if (due == null) {
            return 0;
        }
        return (int) Math.round((startOfDay(due) - startOfDay(new Date())) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * @return localized "due in" text for the bill's header row
     */
    public String getDaysTillDueText() {
        ResourceProvider resources = ResourceProvider.getInstance();
        int days = getDaysTillDue();
        if (days < 0) {
            return resources.getStringResource("payments_billLabelOverdue");
        }
        if (days == 0) {
            return resources.getStringResource("payments_billLabelDueToday");
        }
        return String.format(resources.getStringResource("payments_billLabelDueInDays"), days);
    }

    public double getAmountDue() {
        return mAmountDue;
    }

    public double getMinimumAmountDue() {
        return mMinimumAmountDue;
    }

    /**
     * @return balance for display, null if none
     */
    public String getDisplayBalance() {
        return mBalance;
    }

    @Override
    public BillRowType getType() {
        return BillRowType.ITEM;
    }

    @Override
    public boolean matches(String query) {
        return getDueDateInStringFormat().contains(query) || String.valueOf(mAmountDue).contains(query);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
