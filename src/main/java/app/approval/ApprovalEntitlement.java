package app.approval;

import z1.Alias;

public class ApprovalEntitlement {

    @Alias("Name")
    private String name;

    public String getName() {
        return name;
    }
}
