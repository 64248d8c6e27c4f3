package providers;

import app.network.BaseProvider;
import app.transfer.TransferRecord;

/** Answer of POST /v2/wires/templates/details, posted on the bus. */
public class WireTemplateDetailsProvider extends BaseProvider<TransferRecord> {
}
