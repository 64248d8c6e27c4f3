package app.approval;

import com.google.gson.annotations.SerializedName;

/**
 * A typed property of an approval's details.
 */
public class FingerprintUtils {

    @SerializedName("Name")
    private String name;

    @SerializedName("Value")
    private String value;

    @SerializedName("DataType")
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
