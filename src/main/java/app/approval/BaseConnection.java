package app.approval;

import z1.Alias;

/**
 * The type of an approval's details: code and display name.
 */
public class BaseConnection {

    @Alias("Code")
    private String code;

    @Alias("Name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
