package app.picker;

import java.util.Date;

/**
 * Receives the date chosen in the calendar
 */
public interface PickerPresenter {
    void setDateValue(Date date);
}
