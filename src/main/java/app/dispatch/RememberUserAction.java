/*
 * Stores a Binder2 target and a name, then passes both to UserApi.rememberUser when accept
 * receives the service API.
 */
package app.dispatch;

import api.auth.UserApi;
import app.auth2.Binder2;
import app.network.Dispatcher;

public class RememberUserAction implements Dispatcher {
    public final Binder2 target;
    public final String name;

    public RememberUserAction(Binder2 target, String name) {
        this.target = target;
        this.name = name;
    }

    /**
     * api must be a UserApi, or the cast throws.
     */
    @Override
    public <ServiceApi> void accept(ServiceApi api) {
        ((UserApi) api).rememberUser(this.target, this.name);
    }
}
