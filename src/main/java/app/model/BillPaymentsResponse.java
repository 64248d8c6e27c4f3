package app.model;

import java.util.List;

import z1.Alias;

/**
 * Bill Payments response container
 */
public class BillPaymentsResponse {

    @Alias("BillPayments")
    public List<BillPayment> billPayments;
}
