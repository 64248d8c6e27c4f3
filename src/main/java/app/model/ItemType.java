package app.model;

/**
 * Type of a biller list row: a letter header or a biller
 */
public enum ItemType {
    HEADER,
    ITEM
}
