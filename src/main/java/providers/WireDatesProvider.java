package providers;

import app.network.BaseProvider;
import app.transfer.WireTransferDatesResponse;

/** Answer of GET /v2/wires/dates, posted on the bus. */
public class WireDatesProvider extends BaseProvider<WireTransferDatesResponse> {
}
