/*
 * One day of deposits as read from JSON: the raw date text is parsed on first use and cached, and
 * two days count as equal when their dates fall on the same calendar day, whatever the time of
 * day.
 */
package app.deposit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.lifecycle.TextHelper;
import app.util.DateUtils;

import com.google.gson.annotations.SerializedName;

public class DepositDay implements Typed {
    @SerializedName("Date")
    private String tickDate;
    @SerializedName("Deposits")
    private List<DepositSummary> deposits;
    private Date date;

    /**
     * Compares both year and day of year, so the same day of year in two different years is not
     * the same day; each date gets its own Calendar with a zone chosen through TextHelper.
     */
    public final boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone(TextHelper.transformText(1887, "")));
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone(TextHelper.transformText(17, "")));
        cal2.setTime(date2);

        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so an instance of a subclass never equals a DepositDay.
        if (o == null || !o.getClass().equals(getClass())) return false;
        return isSameDay(((DepositDay) o).getDate(), getDate());
    }

    public Date getDate() {
        // Parsing happens once; later calls return the cached Date without reading tickDate again.
        if (date == null) {
            date = DateUtils.parseTimestamp(tickDate);
        }
        return date;
    }

    public List<DepositSummary> getDeposits() {
        if (deposits == null) deposits = new ArrayList<>();
        return deposits;
    }

    @Override
    public DepositType getType() {
        return DepositType.DAY;
    }
}
