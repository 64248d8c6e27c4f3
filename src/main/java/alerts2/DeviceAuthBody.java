/*
 * Request body pairing a device fingerprint with a TenantAuthToken that is constructed with the
 * body and serialized under "AuthToken".
 */
package alerts2;

import app.auth2.TenantAuthToken;

import com.google.gson.annotations.SerializedName;

public class DeviceAuthBody {

    @SerializedName("AuthToken")
    private TenantAuthToken authTokenWithTenantCode = new TenantAuthToken();

    @SerializedName("Fingerprint")
    private String fingerprint;

    public DeviceAuthBody(String fingerprint){
        this.fingerprint = fingerprint;
    }

}
