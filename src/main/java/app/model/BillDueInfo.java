/*
 * Holds a bill's due date and days remaining, both as plain strings, and always reports
 * BillRowType.HEADER as its TypedItem type.
 */
package app.model;

public class BillDueInfo implements TypedItem {

    private String mBillDueDate;
    /**
     * Stored as text; nothing here parses or checks it.
     */
    private String mDueInDays;

    /**
     * @return date the bill is due
     */
    public String getBillDueDate() {
        return mBillDueDate;
    }

    /**
     * @return days to go
     */
    public String getDueInDays() {
        return mDueInDays;
    }

    @Override
    public BillRowType getType() {
        return BillRowType.HEADER;
    }

    public void setBillDueDate(String billDueDate) {
        this.mBillDueDate = billDueDate;
    }

    public void setDueInDays(String dueInDays) {
        this.mDueInDays = dueInDays;
    }
}
