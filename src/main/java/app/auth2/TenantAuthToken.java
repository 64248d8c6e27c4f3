package app.auth2;

import app.di.ServiceLocator;

/** The signed-in session's token. */
public class TenantAuthToken extends AuthToken {

	public TenantAuthToken() {
		super(ServiceLocator.getService(SessionProvider.class).getSessionId());
	}
}
