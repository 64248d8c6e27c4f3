/*
 * Gson target that maps a BillPayments array onto a list of BillPayment.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Bill Payments response container
 */
public class BillPaymentsResponse {

    @SerializedName("BillPayments")
    public List<BillPayment> billPayments;
}
