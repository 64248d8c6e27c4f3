package app.approval;

/**
 * Row types of the approvals list.
 */
public enum Crypto {
    DATE,
    APPROVAL
}
