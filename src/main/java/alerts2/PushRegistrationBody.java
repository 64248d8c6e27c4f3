package alerts2;

import model.JsonEntity;

import z1.OTml;

public class PushRegistrationBody extends JsonEntity {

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

    public PushRegistrationBody(String pushToken, String pushAppId, String appName, String type) {
        this.pushToken = pushToken;
        this.pushAppId = pushAppId;
        this.deviceName = appName;
        this.type = type;
    }
}
