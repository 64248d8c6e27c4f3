package app.challenge;

/** Kinds of transaction a security challenge confirms, by the name the server sends. */
public enum DeviceIds {
    TRANSFER("Transfer"),
    ACH("ACH"),
    WIRE("Wire"),
    BILL_PAYMENT("BillPayment"),
    APPROVAL("Approval");

    private final String description;

    DeviceIds(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static DeviceIds findByDescription(String description) {
        for (DeviceIds type : values()) {
            if (type.description.equalsIgnoreCase(description)) {
                return type;
            }
        }
        return null;
    }
}
