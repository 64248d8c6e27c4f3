package app.model;

import java.util.Date;

import app.util.DateUtils;

/**
 * Holds a selected date and its display string
 */
public class DateValue implements Typed {

    private String mDateString;

    private Date mDate;

    /**
     * @return The date value
     */
    public Date getDate() {
        return mDate;
    }

    /**
     * @return The date string
     */
    public String getDateString() {
        return mDateString;
    }

    @Override
    public Session getType() {
        return Session.HEADER;
    }

    /**
     * <p>Updates date format string</p>
     *
     * @param date date to set
     */
    public void setDate(Date date) {

        this.mDate = date;
        mDateString = DateUtils.formatDate(DateUtils.dateFormat, mDate);
    }

    /**
     * Sets the date string directly, leaving the date value unchanged
     *
     * @param dateString date string
     */
    public void setDateUsingString(String dateString) {
        mDateString = dateString;
    }
}
