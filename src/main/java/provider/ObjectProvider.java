package provider;

import app.network.BaseProvider;

/** Answer of DELETE /v2/ach/{id}, posted on the bus. */
public class ObjectProvider extends BaseProvider<Object> {
}
