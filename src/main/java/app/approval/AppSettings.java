package app.approval;

import java.util.List;

/**
 * The approvals of one category dated the same day.
 */
public class AppSettings {

    private Long date;
    private List<ApprovalEntry> approvals;

    public AppSettings(Long date, List<ApprovalEntry> approvals) {
        this.date = date;
        this.approvals = approvals;
    }

    public Long getDate() {
        return date;
    }

    public List<ApprovalEntry> getApprovals() {
        return approvals;
    }

    public void setApprovals(List<ApprovalEntry> approvals) {
        this.approvals = approvals;
    }
}
