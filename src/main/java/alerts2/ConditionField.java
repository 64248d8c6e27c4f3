package alerts2;

import z1.Alias;

public class ConditionField {

    @Alias("Default")
    private String defaultValue;

    @Alias("Format")
    private String format;

    @Alias("Label")
    private String label;

    @Alias("Name")
    private String name;

    @Alias("Placeholder")
    private String placeHolder;

    @Alias("Recurrence")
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
