package app.strings;

/**
 * Looks up a string by its numeric id.
 */
public interface StringLookup {
    public String lookup(int id);
}
