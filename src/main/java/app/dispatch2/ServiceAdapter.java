/*
 * Runs a service by calling execute after casting it to services.ServiceApi, written in full
 * because the type parameter shadows that name.
 */
package app.dispatch2;

import app.network.Dispatcher;

public class ServiceAdapter implements Dispatcher {
    @Override
    public <ServiceApi> void dispatch(ServiceApi service) {
        ((services.ServiceApi) service).execute();
    }
}
