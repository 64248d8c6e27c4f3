package app.approval;

import z1.Alias;

public class ApprovalExceptionInfo {

    @Alias("Description")
    private String description;

    public String getDescription() {
        return description;
    }
}
