package app.transfer;

// Loan payment types offered when the To account of an internal transfer is a loan
public enum Payee {
    REGULAR("Regular Payment", "Regular"),
    INTEREST("Interest Only", "Interest"),
    PRINCIPAL("Principal Only", "Principal");

    private final String displayName;
    private final String value;

    Payee(String displayName, String value) {
        this.displayName = displayName;
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    // the server's LoanPaymentType code
    public String getValue() {
        return value;
    }

    public static Payee findByDisplayName(String displayName) {
        for (Payee payee : values()) {
            if (payee.displayName.equals(displayName)) {
                return payee;
            }
        }
        return null;
    }
}
