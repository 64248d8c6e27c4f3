/*
 * Wraps one string and forwards it to UserApi.acceptTerms when accept is given a UserApi instance.
 */
package app.dispatch;

import api.auth.UserApi;
import app.network.Dispatcher;

public class StringAction implements Dispatcher {
    public final String target;

    public StringAction(String target) {
        this.target = target;
    }

    @Override
    public <ServiceApi> void accept(ServiceApi api) {
        ((UserApi) api).acceptTerms(this.target);
    }
}
