package app.approval;

import com.google.gson.annotations.SerializedName;

public class ApprovalExceptionInfo {

    @SerializedName("Description")
    private String description;

    public String getDescription() {
        return description;
    }
}
