/*
 * Contract for objects that hold a Payee as their payment type, which can be read and replaced.
 */
package app.transfer;

public interface PaymentTypeHolder {
    Payee getPaymentType();

    void setPaymentType(Payee payee);
}
