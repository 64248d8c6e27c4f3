package app.strings;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a ConfigEntry (title, message, error text) into the pop-up JSON that PopupPresenter.showFromJson shows
 * (read by dialog.ResultWrapper: title, message, type, and one button that hides the pop-up).
 * A server answer's entry names its area, operation and response code (e.g. "challenge", "AnswerChallenge",
 * "WrongAnswer"): its words are the string resources {@code <area>_<operation>Title} and
 * {@code <area>_<operation><code>}; an entry without such resources is shown as it is.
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

    /** @param error the entry reports a failure; its code or error text, when present, is the message either way */
    public JSONObject build(Context context, ConfigEntry entry, boolean error) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "POPUP");
            json.put("positiveLabel", context.getString(android.R.string.ok));
            json.put("positiveAction", "hide");
            if (entry != null) {
                String message = entry.third != null && !entry.third.isEmpty() ? entry.third : entry.second;
                json.put("title", text(context, entry.first + "_" + entry.second + "Title", entry.first));
                json.put("message", text(context, entry.first + "_" + entry.second + message, message));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String text(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }
}
