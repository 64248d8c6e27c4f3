package providers;

import app.network.BaseProvider;
import app.codec.JsonDeserializer;
import app.transfer.DuplicateTransferTemplate;
import app.transfer.TransferConfirmation;

/** Answer of PUT /v2/ach/{id} and POST /v2/wires, posted on the bus. */
public class PaymentProvider extends BaseProvider<TransferConfirmation> {

    /** The duplicate-transfer warning an ACH confirmation is refused with (HTTP 400), or null. */
    public DuplicateTransferTemplate getDuplicateTemplate() {
        try {
            return getBodyText() == null ? null : new JsonDeserializer().deserialize(getBodyText(), DuplicateTransferTemplate.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
