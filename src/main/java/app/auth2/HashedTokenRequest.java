/*
 * Wraps a hashed token as a JSON body whose fields Gson names AuthToken and hashedToken;
 * HashedTokenCall reads the token through the getter.
 */
package app.auth2;

import model.JsonEntity;
import com.google.gson.annotations.SerializedName;

public class HashedTokenRequest extends JsonEntity {

	@SerializedName("AuthToken")
	private TenantAuthToken authTokenWithTenantCode = new TenantAuthToken();

	@SerializedName("hashedToken")
	private String hashedToken;

	public HashedTokenRequest(String hashedToken) {
		this.hashedToken = hashedToken;
	}

	public String getHashedToken() {
		return hashedToken;
	}
}
