package app.approval;

import com.fnbpa.biz.R;

import nz.co.lorvario.service.ui.BASPApplication;

/**
 * The action chosen on an approval, known by its button label.
 */
public enum ApprovalType {
    PAYMENT(R.string.approvals_positivePayDetailsButtonPay),
    RELEASE(R.string.approvals_detailsButtonRelease),
    APPROVAL_RELEASE(R.string.approvals_detailsButtonApproveRelease),
    APPROVE(R.string.approvals_detailsButtonApprove),
    RETURN(R.string.approvals_positivePayDetailsButtonReturn),
    DECLINE(R.string.approvals_detailsButtonDecline);

    private final int label;

    ApprovalType(int label) {
        this.label = label;
    }

    public static ApprovalType fromText(String text) {
        for (ApprovalType type : values()) {
            if (BASPApplication.getAppContext().getString(type.label).equals(text)) {
                return type;
            }
        }
        return DECLINE;
    }
}
