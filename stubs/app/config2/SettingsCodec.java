package app.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics agent's server configuration JSON reader and writer (outside code). The app id
 * (trustAlias) is kept with the values so that a configuration saved for another app is refused.
 */
public final class SettingsCodec {

    private final String appId;

    public SettingsCodec(String appId) {
        this.appId = appId == null ? "" : appId;
    }

    public Request parseStrict(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        if (!appId.equals(o.optString("appId", ""))) {
            throw new JSONException("configuration of another application");
        }
        Request.Builder b = new Request.Builder();
        b.setMode(o.getInt("mode"));
        return b.setEnabled(o.getBoolean("enabled")).setClientVersion(o.getInt("clientVersion"))
                .setTimestamp(o.getLong("timestamp")).setAttempts(o.getInt("attempts")).setStatus(o.getInt("status"))
                .setPending(o.getBoolean("pending")).setIndex(o.getInt("index")).setSessionId(o.getInt("sessionId"))
                .setThreshold(o.getInt("threshold")).build();
    }

    public String serialize(Request r) throws JSONException {
        return new JSONObject().put("appId", appId).put("mode", r.mode).put("enabled", r.enabled)
                .put("clientVersion", r.clientVersion).put("timestamp", r.timestamp).put("attempts", r.attempts)
                .put("status", r.status).put("pending", r.pending).put("index", r.index)
                .put("sessionId", r.sessionId).put("threshold", r.threshold).toString();
    }
}
