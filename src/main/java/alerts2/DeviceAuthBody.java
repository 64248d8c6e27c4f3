package alerts2;

import app.auth2.TenantAuthToken;

import z1.OTml;

public class DeviceAuthBody {

    @OTml("AuthToken")
    private TenantAuthToken authTokenWithTenantCode = new TenantAuthToken();

    @OTml("Fingerprint")
    private String fingerprint;

    public DeviceAuthBody(String fingerprint){
        this.fingerprint = fingerprint;
    }

}
