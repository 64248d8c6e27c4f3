/*
 * Declares an empty final class that holds no state and no methods.
 */
package app.payment.ui;

public final class PaymentsHelper {
}
