/*
 * Holds a device registration request and, when dispatched, sends it through the authorizations
 * API's createAuthorization call.
 */
package app.auth2;

import api.auth.AuthorizationsApi;
import app.network.Dispatcher;

public class DeviceRegistrationCall implements Dispatcher {

	private final DeviceRegistrationRequest mRequestBody;

	public DeviceRegistrationCall(DeviceRegistrationRequest requestBody) {
		this.mRequestBody = requestBody;
	}

	@Override
	public <ServiceApi> void dispatch(ServiceApi serviceApi2) {
		// Throws ClassCastException unless the given service is an AuthorizationsApi.
		AuthorizationsApi api = (AuthorizationsApi) serviceApi2;
		api.createAuthorization(mRequestBody);
	}

}
