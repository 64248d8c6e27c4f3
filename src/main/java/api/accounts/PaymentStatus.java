package api.accounts;

public enum PaymentStatus {
    ALL("All"),
    POSTED("Posted"),
    PENDING("Pending");

    private final String description;

    PaymentStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    /** The status with this description; ALL when none matches. */
    public static PaymentStatus findByDescription(String description) {
        for (PaymentStatus status : values()) {
            if (status.description.equalsIgnoreCase(description)) {
                return status;
            }
        }
        return ALL;
    }
}
