package app.transfer.list;

import app.transfer.Payee;

/*
 * This is the interface for PaymentTypeAdapter
 */
public interface PaymentTypeListener {
    void onTypeSelected(Payee payee);
}
