package app.model;

/**
 * Has a name and a type
 */
public interface NamedTyped {

    String getName();

    ItemType getType();
}
