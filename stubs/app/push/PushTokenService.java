package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push messaging service (Firebase Cloud Messaging), which is outside code: it hands this
 * app install a registration token, keeps it until it is deleted, and issues a new one afterwards.
 */
public class PushTokenService {

    private static final String PREFS = "push_token_service";
    private static final String TOKEN = "token";

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + context.getPackageName();
            prefs.edit().putString(TOKEN, token).apply();
        }
        return token;
    }

    public static void deleteToken(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(TOKEN).apply();
    }
}
