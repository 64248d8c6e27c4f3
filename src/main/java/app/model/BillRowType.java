package app.model;

/**
 * Type of a bill list row: a due-date header or a bill
 */
public enum BillRowType {
    HEADER,
    ITEM
}
