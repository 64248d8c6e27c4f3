/*
 * Declares an empty final class with no fields or methods.
 */
package app.cheque;

public final class Placeholder {

}
