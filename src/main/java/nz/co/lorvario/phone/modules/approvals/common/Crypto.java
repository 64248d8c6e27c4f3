package nz.co.lorvario.phone.modules.approvals.common;

/**
 * Labels of the approval detail rows; each names its string resource (approvals_ + label).
 */
public enum Crypto {
    status("detailsLabelStatus"),
    type("detailsLabelType"),
    description("detailsLabelDescription"),
    date("detailsLabelDate"),
    totalAmount("detailsLabelTotalAmount"),
    employeeName("detailsLabelEmployeeName"),
    transferType("detailsLabelTransferType"),
    credit("detailsLabelBatchCreditAmount"),
    debit("detailsLabelBatchDebitAmount"),
    wireType("detailsLabelWireType"),
    amount("detailsLabelAmount"),
    checkDate("detailsLabelCheckDate"),
    account("detailsLabelAccount"),
    checkNumber("detailsLabelCheckNumber"),
    emptyState("detailsLabelEmptyState"),
    exceptions("detailsLabelExceptions");

    private final String label;

    Crypto(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
