package app.deposit;

/**
 * Status filter of the deposit history; the description is the deposit status the server
 * reports and the key of the filter item, the order its place in the filter list.
 */
public enum FilterType {
    ALL("All", 0),
    ACCEPTED("Accepted", 1),
    PENDING("Pending", 2),
    FAILED("Failed", 3),
    NONE("", -1);

    // the filter shown when none was chosen
    public static final FilterType DEFAULT = ALL;
    // the filter that lists every dated deposit
    public static final FilterType DATED = ALL;

    private final String description;
    private final int order;

    FilterType(String description, int order) {
        this.description = description;
        this.order = order;
    }

    public String getDescription() {
        return description;
    }

    public int getOrder() {
        return order;
    }

    public static FilterType findByDescription(String description) {
        for (FilterType type : values()) {
            if (type.description.equalsIgnoreCase(description)) {
                return type;
            }
        }
        return NONE;
    }
}
