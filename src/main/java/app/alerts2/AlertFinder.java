package app.alerts2;

import android.content.Context;

import app.push.PushTokenService;

/**
 * Finds this device's push token, under which the bank sends it alerts.
 */
public class AlertFinder {

    public String getPushToken(Context context) {
        return PushTokenService.getToken(context);
    }

    /** The push token, or "" when the device has none. */
    public String getSubscriberId(Context context) {
        String token = getPushToken(context);
        return token == null ? "" : token;
    }

    public String find(Context context) {
        return getSubscriberId(context);
    }
}
