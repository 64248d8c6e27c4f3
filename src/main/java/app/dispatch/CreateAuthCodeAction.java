/*
 * Holds a session and a name until accept passes both to UserApi.createAuthCode on the supplied
 * service.
 */
package app.dispatch;

import api.auth.UserApi;
import app.auth2.Session;
import app.network.Dispatcher;

public class CreateAuthCodeAction implements Dispatcher {
    public final Session target;
    public final String name;

    public CreateAuthCodeAction(Session target, String name) {
        this.target = target;
        this.name = name;
    }

    /**
     * The api argument must be a UserApi, or the cast throws ClassCastException.
     */
    @Override
    public <ServiceApi> void accept(ServiceApi api) {
        ((UserApi) api).createAuthCode(this.target, this.name);
    }
}
