/*
 * Gson target for a payment confirmation; the JSON Id key fills confirmationId.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Bill payment confirmation container
 */
public class PaymentConfirmation {

    @SerializedName("ConfirmationNumber")
    public String confirmationNumber;

    @SerializedName("Id")
    public String confirmationId;
}
