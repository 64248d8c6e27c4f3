package app.banking2;

/**
 * Empty holder class.
 */
public final class UtilityHolder {
}
