/*
 * A command with no arguments whose accept calls revokeToken on the supplied UserApi.
 */
package app.dispatch;

import api.auth.UserApi;
import app.network.Dispatcher;

public class ParseAction implements Dispatcher {
    @Override
    public <ServiceApi> void accept(ServiceApi api) {
        ((UserApi) api).revokeToken();
    }
}
