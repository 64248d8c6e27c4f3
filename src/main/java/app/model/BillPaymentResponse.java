package app.model;

import z1.Alias;

/**
 * Bill payment response container
 */
public class BillPaymentResponse {

    @Alias("BillPayment")
    public BillPaymentDetail billPayment;
}
