package providers;

import app.network.BaseProvider;
import app.transfer.TransferRecord;

/** Answer of POST /v2/ach, posted on the bus. */
public class AchPaymentProvider extends BaseProvider<TransferRecord> {
}
