package app.transfer;

import z1.Alias;

import java.util.List;

public class DuplicateTransferTemplate {

    @Alias(value = "IsDuplicate")
    private Boolean mIsDuplicate = false;

    @Alias(value = "DuplicateTransfers")
    private List<SubmittedTransferInfo> mDuplicateList;

    @Alias(value = "TemplateName")
    private String mName;

    public Boolean getDuplicate(){
        return mIsDuplicate;
    }

    public List<SubmittedTransferInfo> getDuplicateList() {
        return mDuplicateList;
    }

    public String getName() {
        return mName;
    }

}
