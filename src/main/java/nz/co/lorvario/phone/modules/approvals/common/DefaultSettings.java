package nz.co.lorvario.phone.modules.approvals.common;

/**
 * Data types of an approval's properties, as the server names them.
 */
public enum DefaultSettings {
    DATE_TYPE("Date"),
    BOOLEAN_TYPE("Boolean"),
    NUMBER_TYPE("Number");

    private final String value;

    DefaultSettings(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
