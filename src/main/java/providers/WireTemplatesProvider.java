package providers;

import app.network.BaseProvider;
import app.transfer.WireTransferTemplateResponse;

/** Answer of GET /v2/wires/templates, posted on the bus. */
public class WireTemplatesProvider extends BaseProvider<WireTransferTemplateResponse> {
}
