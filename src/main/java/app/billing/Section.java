/*
 * Holds a titled group of HolidayPresenter items; the getters return the same list reference and
 * string that were passed to the constructor.
 */
package app.billing;

import java.util.List;

import app.cheque.HolidayPresenter;

public class Section {
    public List<HolidayPresenter> items;
    public String title;

    public Section(List<HolidayPresenter> items, String title) {
        this.items = items;
        this.title = title;
    }

    public List<HolidayPresenter> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
