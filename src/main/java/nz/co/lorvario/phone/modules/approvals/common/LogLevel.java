package nz.co.lorvario.phone.modules.approvals.common;

/**
 * View types of the approval detail rows.
 */
public enum LogLevel {
    HEADER,
    DATE,
    VALUE,
    EMPTY,
    DETAIL
}
