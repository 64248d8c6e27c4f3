package app.auth2;

import model.JsonEntity;
import z1.Alias;

public class HashedTokenRequest extends JsonEntity {

	@Alias("AuthToken")
	private TenantAuthToken authTokenWithTenantCode = new TenantAuthToken();

	@Alias("hashedToken")
	private String hashedToken;

	public HashedTokenRequest(String hashedToken) {
		this.hashedToken = hashedToken;
	}

	public String getHashedToken() {
		return hashedToken;
	}
}
