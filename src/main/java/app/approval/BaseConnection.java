package app.approval;

import com.google.gson.annotations.SerializedName;

/**
 * The type of an approval's details: code and display name.
 */
public class BaseConnection {

    @SerializedName("Code")
    private String code;

    @SerializedName("Name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
