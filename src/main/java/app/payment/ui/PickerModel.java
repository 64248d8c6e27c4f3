package app.payment.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * What the calendar offers: the earliest, due, selected and blocked dates
 */
public class PickerModel {

    public enum PickerType {
        PAYMENT,
        TRANSFER
    }

    public Calendar earliestPaymentDate;
    public Calendar dueDate;
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar today;
    private final List<Calendar> blockedDates;
    private final PickerType type;
    private int period;

    public PickerModel(Date earliest, Date due, Date selected, Date today, ArrayList<Calendar> holidays) {
        this.type = PickerType.PAYMENT;
        this.earliestPaymentDate = toCalendar(earliest);
        this.dueDate = toCalendar(due);
        this.selectedDate = toCalendar(selected);
        this.today = toCalendar(today);
        this.blockedDates = holidays == null ? new ArrayList<Calendar>() : holidays;
    }

    public PickerModel(Date earliest, Date due, Date selected) {
        this(earliest, due, selected, null, null);
    }

    public PickerModel(Calendar earliest, Calendar selected, Calendar start, Calendar due, List<Calendar> excluded,
                       PickerType type, int period) {
        this.type = type;
        this.earliestPaymentDate = earliest;
        this.selectedDate = selected;
        this.startDate = start;
        this.dueDate = due;
        this.blockedDates = excluded == null ? new ArrayList<Calendar>() : excluded;
        this.period = period;
    }

    public static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public PickerType getType() {
        return type;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * @return the first day that can be chosen
     */
    public Calendar getMinDate() {
        if (earliestPaymentDate != null) {
            return earliestPaymentDate;
        }
        if (startDate != null) {
            return startDate;
        }
        return today != null ? today : Calendar.getInstance();
    }

    /**
     * @return the last day that can be chosen: {@code period} days after the start
     */
    public Calendar getMaxDate() {
        Calendar max = (Calendar) (startDate != null ? startDate : getMinDate()).clone();
        max.add(Calendar.DAY_OF_YEAR, period);
        return max;
    }

    public List<Calendar> getBlockedDates() {
        return blockedDates;
    }

    /**
     * @return how many months the calendar pages through, from the first to the last day that can be chosen
     */
    public int getMonthCount() {
        Calendar min = getMinDate();
        Calendar max = getMaxDate();
        return (max.get(Calendar.YEAR) - min.get(Calendar.YEAR)) * 12 + max.get(Calendar.MONTH) - min.get(Calendar.MONTH) + 1;
    }

    /**
     * @return the day the calendar opens on when nothing is selected
     */
    public Calendar getDefaultDate() {
        return getMinDate();
    }

    /**
     * @return the selected day, else the first day that can be chosen
     */
    public Calendar getCalendar() {
        return selectedDate != null ? selectedDate : getMinDate();
    }
}
