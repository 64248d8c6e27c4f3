package providers;

import app.network.BaseProvider;
import app.transfer.TemplateResponse;

/** Answer of POST /v1/transfers/GetInternalTransferTemplate, posted on the bus. */
public class InternalTemplateProvider extends BaseProvider<TemplateResponse> {
}
