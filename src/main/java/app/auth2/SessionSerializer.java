/*
 * Declares a public class that has no fields or methods.
 */
package app.auth2;

public class SessionSerializer {
}
