/*
 * Holds one entry's count, label, title and limit in public fields set by the constructor, with a
 * getter for each; two entries count as equal when they are of the same class and have equal
 * titles.
 */
package app.banking2;

public class CheckEntry {
    public Integer count;
    public String label;
    public String title;
    public Integer limit;

    public CheckEntry(Integer count, String label, String title, Integer limit) {
        this.count = count;
        this.label = label;
        this.title = title;
        this.limit = limit;
    }

    public Integer getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getLimit() {
        return this.limit;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !object.getClass().equals(getClass())) {
            return false;
        }
        // Only the title is compared, so a null title on this entry throws here.
        return ((CheckEntry) object).getTitle().equals(getTitle());
    }

    public String getTitle() {
        return this.title;
    }
}
