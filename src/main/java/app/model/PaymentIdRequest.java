package app.model;

import z1.Alias;
import model.JsonEntity;

/**
 * Container for payment id request data
 */
public class PaymentIdRequest extends JsonEntity {

    @Alias("paymentId")
    private final String mPaymentId;

    public PaymentIdRequest(String paymentId) {
        this.mPaymentId = paymentId;
    }
}
