/*
 * Wraps the single BillPayment object of a payment response for Gson to fill.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Bill payment response container
 */
public class BillPaymentResponse {

    @SerializedName("BillPayment")
    public BillPaymentDetail billPayment;
}
