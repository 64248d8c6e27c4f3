package app.payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * One day cell of the calendar; its look follows the day's state
 */
public class ClientSettings extends TextView {

    public boolean available;
    public boolean earliestPaymentDate;
    public boolean today;
    public boolean selectedDate;
    public boolean dueDate;

    public ClientSettings(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public void reset() {
        available = false;
        earliestPaymentDate = false;
        today = false;
        selectedDate = false;
        dueDate = false;
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    public void setIsAvailable(boolean available) {
        this.available = available;
    }

    public void setIsEarliestPaymentDate(boolean earliestPaymentDate) {
        this.earliestPaymentDate = earliestPaymentDate;
    }

    public void setIsToday(boolean today) {
        this.today = today;
    }

    public void setIsSelectedDate(boolean selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setIsDueDate(boolean dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Applies the look for the current state
     */
    public void refresh() {
        setEnabled(available);
        setTypeface(null, today || earliestPaymentDate ? Typeface.BOLD : Typeface.NORMAL);
        setTextColor(selectedDate ? Color.WHITE : available ? Color.BLACK : Color.LTGRAY);
        setBackgroundColor(selectedDate ? Color.rgb(0, 102, 161) : dueDate ? Color.rgb(255, 204, 0) : Color.TRANSPARENT);
    }

    public void setDateCellContentDescription(Calendar date) {
        if (getText() == null || getText().length() == 0) {
            setContentDescription(null);
            return;
        }
        setContentDescription(DateFormat.getDateInstance(DateFormat.FULL).format(date.getTime()));
    }
}
