package app.approval;

import z1.Alias;

/**
 * A typed property of an approval's details.
 */
public class FingerprintUtils {

    @Alias("Name")
    private String name;

    @Alias("Value")
    private String value;

    @Alias("DataType")
    private String dataType;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDataType() {
        return dataType;
    }
}
