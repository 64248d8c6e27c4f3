package alerts2;

import app.auth2.TenantAuthToken;

import z1.Alias;

public class DeviceAuthBody {

    @Alias("AuthToken")
    private TenantAuthToken authTokenWithTenantCode = new TenantAuthToken();

    @Alias("Fingerprint")
    private String fingerprint;

    public DeviceAuthBody(String fingerprint){
        this.fingerprint = fingerprint;
    }

}
