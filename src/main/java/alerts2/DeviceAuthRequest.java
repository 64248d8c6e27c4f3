/*
 * Dispatcher that holds a DeviceAuthBody and, when given the service api, casts it to AlertsApi
 * and calls listAlerts.
 */
package alerts2;

import app.network.Dispatcher;

import api.alerts.AlertsApi;

public class DeviceAuthRequest implements Dispatcher{

    private final DeviceAuthBody mRequestBody;

    public DeviceAuthRequest(DeviceAuthBody requestBody){
        mRequestBody = requestBody;
    }

    @Override
    public <ServiceApi> void onResult(ServiceApi api) {
        ((AlertsApi) api).listAlerts();
    }
}
