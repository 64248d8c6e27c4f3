/*
 * Holds a PushRegistrationBody. When it is dispatched with the service api, it casts that api to
 * AlertsApi and passes the body to registerEndpoint.
 */
package alerts2;

import app.network.Dispatcher;

import api.alerts.AlertsApi;

public class PushRegistrationRequest implements Dispatcher {

    private final PushRegistrationBody mRequestBody;

    public PushRegistrationRequest(PushRegistrationBody body) {
        mRequestBody = body;
    }

    @Override
    public <ServiceApi> void onResult(ServiceApi api) {
        ((AlertsApi) api).registerEndpoint(mRequestBody);
    }
}
