/*
 * A command with no arguments whose accept calls getUser on the supplied UserApi.
 */
package app.dispatch;

import api.auth.UserApi;
import app.network.Dispatcher;

public class NameAction implements Dispatcher {
    @Override
    public <ServiceApi> void accept(ServiceApi api) {
        ((UserApi) api).getUser();
    }
}
