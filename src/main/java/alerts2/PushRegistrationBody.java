package alerts2;

import model.JsonEntity;

import z1.Alias;

public class PushRegistrationBody extends JsonEntity {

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

    public PushRegistrationBody(String pushToken, String pushAppId, String appName, String type) {
        this.pushToken = pushToken;
        this.pushAppId = pushAppId;
        this.deviceName = appName;
        this.type = type;
    }
}
