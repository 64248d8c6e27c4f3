package app.model;

/**
 * Type of a payment history row: a date header or a payment
 */
public enum Session {
    HEADER,
    ITEM
}
