/*
 * Result of a push registration read from JSON, with the same fields as the request body plus
 * ErrorResult's error details, each exposed by a getter.
 */
package alerts2;

import model.ErrorResult;

import com.google.gson.annotations.SerializedName;

public class PushRegistrationResponse extends ErrorResult {

    /**
     * Holds 0 when the JSON has no PushEndpointId, because the int field keeps its default.
     */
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
