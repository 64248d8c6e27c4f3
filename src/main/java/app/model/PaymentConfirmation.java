package app.model;

import z1.Alias;

/**
 * Bill payment confirmation container
 */
public class PaymentConfirmation {

    @Alias("ConfirmationNumber")
    public String confirmationNumber;

    @Alias("Id")
    public String confirmationId;
}
