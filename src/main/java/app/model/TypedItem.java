package app.model;

/**
 * Has enum type associated with it
 */
public interface TypedItem {

    BillRowType getType();
}
