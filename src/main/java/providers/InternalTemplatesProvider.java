package providers;

import app.network.BaseProvider;
import app.transfer.TemplateListResponse2;

/** Answer of POST /v1/transfers/InternalTransferTemplateListQuery, posted on the bus. */
public class InternalTemplatesProvider extends BaseProvider<TemplateListResponse2> {
}
