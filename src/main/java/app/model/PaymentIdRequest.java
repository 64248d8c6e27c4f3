/*
 * Immutable request body holding one payment id, written under the lowercase JSON key paymentId.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import model.JsonEntity;

/**
 * Container for payment id request data
 */
public class PaymentIdRequest extends JsonEntity {

    @SerializedName("paymentId")
    private final String mPaymentId;

    public PaymentIdRequest(String paymentId) {
        this.mPaymentId = paymentId;
    }
}
