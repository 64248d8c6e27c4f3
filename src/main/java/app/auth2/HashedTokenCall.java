/*
 * Holds a hashed-token request and, when dispatched, casts the service to AuthorizationsApi and
 * calls findAuthorization with only the hashed token string, not the whole body.
 */
package app.auth2;

import api.auth.AuthorizationsApi;
import app.network.Dispatcher;

public class HashedTokenCall implements Dispatcher {

	private final HashedTokenRequest mRequestBody;

	public HashedTokenCall(HashedTokenRequest requestBody) {
		this.mRequestBody = requestBody;
	}

	@Override
	public <ServiceApi> void dispatch(ServiceApi serviceApi) {

		AuthorizationsApi api = (AuthorizationsApi) serviceApi;

		api.findAuthorization(mRequestBody.getHashedToken());

	}

}
