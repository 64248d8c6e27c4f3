package app.model;

/**
 * Supports search, requires comparison of specified string against internal fields
 */
public interface SearchableItem {

    boolean matches(String query);
}
