package providers;

import app.network.BaseProvider;
import app.transfer.TemplateListResponse;

/** Answer of GET /v2/ach/templates, posted on the bus. */
public class AchTemplatesProvider extends BaseProvider<TemplateListResponse> {
}
