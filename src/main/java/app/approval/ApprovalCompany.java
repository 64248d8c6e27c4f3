package app.approval;

/**
 * The kind of list an approval belongs to: items to approve or items to release.
 */
public enum ApprovalCompany {
    APPROVALS("Approvals"),
    RELEASES("Releases");

    private final String name;

    ApprovalCompany(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
