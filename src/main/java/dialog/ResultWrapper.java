package dialog;

import org.json.JSONObject;

import java.util.Locale;

// A server-driven dialog in a response: its title, message and buttons
public class ResultWrapper {
    public final String title;
    public final String message;
    public final DialogBuilder dialog;

    public ResultWrapper(JSONObject json) {
        title = json.optString("title");
        message = json.optString("message");
        JSONObject buttons = json.optJSONObject("dialog");
        if (buttons == null)
            buttons = json;
        dialog = new DialogBuilder.DialogBuilderOptions()
                .setType(parseType(buttons.optString("type", "POPUP")))
                .setPositiveText(buttons.optString("positiveLabel", null))
                .setPositive(buttons.optString("positiveAction", null))
                .setNegativeText(buttons.optString("negativeLabel", null))
                .setNegative(buttons.optString("negativeAction", null))
                .setCancelButton(buttons.optString("neutralLabel", null))
                .setNeutralButton(buttons.optString("neutralAction", null))
                .build();
    }

    private static DialogBuilder.DialogBuilderType parseType(String type) {
        try {
            return DialogBuilder.DialogBuilderType.valueOf(type.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return DialogBuilder.DialogBuilderType.POPUP;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public DialogBuilder getDialog() {
        return dialog;
    }
}
