package app.approval;

import com.google.gson.annotations.SerializedName;

public class ApprovalEntitlement {

    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
