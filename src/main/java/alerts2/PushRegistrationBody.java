/*
 * Request body for registering a push endpoint, serialized with Gson under keys such as PushToken,
 * PushAppId and DeviceName.
 */
package alerts2;

import model.JsonEntity;

import com.google.gson.annotations.SerializedName;

public class PushRegistrationBody extends JsonEntity {

    @SerializedName("PushEndpointId")
    private int pushEndpointId;

    @SerializedName("PushToken")
    private String pushToken;

    @SerializedName("PushAppId")
    private String pushAppId;

    @SerializedName("DeviceName")
    private String deviceName;

    @SerializedName("Type")
    private String type;

    /**
     * The appName argument is stored as the device name and serialized under "DeviceName".
     */
    public PushRegistrationBody(String pushToken, String pushAppId, String appName, String type) {
        this.pushToken = pushToken;
        this.pushAppId = pushAppId;
        this.deviceName = appName;
        this.type = type;
    }
}
