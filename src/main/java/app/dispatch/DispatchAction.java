/*
 * Carries a login request and a name to UserApi.createToken once a service API is handed to
 * accept.
 */
package app.dispatch;

import api.auth.UserApi;
import app.auth2.LoginRequest;
import app.network.Dispatcher;

public class DispatchAction implements Dispatcher {
    public final LoginRequest target;
    public final String name;

    public DispatchAction(LoginRequest target, String name) {
        this.target = target;
        this.name = name;
    }

    /**
     * The caller must pass a UserApi; any other type fails the cast.
     */
    @Override
    public <ServiceApi> void accept(ServiceApi api) {
        ((UserApi) api).createToken(this.target, this.name);
    }
}
