/*
 * Describes one condition field of an alert as read from JSON: its name, label, placeholder,
 * default value, format and recurrence. The values are exposed through getters only.
 */
package alerts2;

import com.google.gson.annotations.SerializedName;

public class ConditionField {

    /**
     * Java reserves the word default, so the field takes another name while SerializedName keeps
     * the JSON key "Default".
     */
    @SerializedName("Default")
    private String defaultValue;

    @SerializedName("Format")
    private String format;

    @SerializedName("Label")
    private String label;

    @SerializedName("Name")
    private String name;

    @SerializedName("Placeholder")
    private String placeHolder;

    @SerializedName("Recurrence")
    private String recurrence;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getFormat() {
        return format;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getRecurrence() {
        return recurrence;
    }
}
