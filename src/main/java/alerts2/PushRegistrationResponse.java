package alerts2;

import model.ErrorResult;

import z1.OTml;

public class PushRegistrationResponse extends ErrorResult {

    @OTml("PushEndpointId")
    private int pushEndpointId;

    @OTml("PushToken")
    private String pushToken;

    @OTml("PushAppId")
    private String pushAppId;

    @OTml("DeviceName")
    private String deviceName;

    @OTml("Type")
    private String type;

    public String getDeviceName() {
        return deviceName;
    }

    public String getPushAppId() {
        return pushAppId;
    }

    public int getPushEndpointId() {
        return pushEndpointId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getType() {
        return type;
    }
}
