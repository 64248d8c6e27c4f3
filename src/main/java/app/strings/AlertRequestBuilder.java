package app.strings;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a ConfigEntry (title, message, error text) into the pop-up JSON that PopupPresenter.showFromJson shows
 * (read by dialog.ResultWrapper: title, message, type, and one button that hides the pop-up).
 */
public class AlertRequestBuilder {

    public JSONObject build(Context context, String title, String message, String button) {
        JSONObject json = build(context, new ConfigEntry(title, message, null), false);
        try {
            if (button != null && !button.isEmpty())
                json.put("positiveLabel", button);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public JSONObject build(Context context, ConfigEntry entry) {
        return build(context, entry, true);
    }

    /** @param error the entry reports a failure (its error text, when present, is the message) */
    public JSONObject build(Context context, ConfigEntry entry, boolean error) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "POPUP");
            json.put("positiveLabel", context.getString(android.R.string.ok));
            json.put("positiveAction", "hide");
            if (entry != null) {
                json.put("title", entry.first);
                json.put("message", error && entry.third != null && !entry.third.isEmpty() ? entry.third : entry.second);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
