package alerts2;

import z1.OTml;

public class ConditionField {

    @OTml("Default")
    private String defaultValue;

    @OTml("Format")
    private String format;

    @OTml("Label")
    private String label;

    @OTml("Name")
    private String name;

    @OTml("Placeholder")
    private String placeHolder;

    @OTml("Recurrence")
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
