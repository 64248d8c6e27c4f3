package alerts2;

import model.ErrorResult;

import z1.Alias;

public class PushRegistrationResponse extends ErrorResult {

    @Alias("PushEndpointId")
    private int pushEndpointId;

    @Alias("PushToken")
    private String pushToken;

    @Alias("PushAppId")
    private String pushAppId;

    @Alias("DeviceName")
    private String deviceName;

    @Alias("Type")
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
