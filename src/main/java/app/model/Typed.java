package app.model;

/**
 * Has an attached type
 */
public interface Typed {

    Session getType();
}
