package app.billing;

import java.util.List;

import cheque.ConnectionMode;

public class Section {
    public List<ConnectionMode> items;
    public String title;

    public Section(List<ConnectionMode> items, String title) {
        this.items = items;
        this.title = title;
    }

    public List<ConnectionMode> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
