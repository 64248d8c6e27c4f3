package nz.co.lorvario.phone.modules.approvals.fragments;

/**
 * The details of an approval that bundles several payments (a batch): the same details, actions and result as
 * a single approval.
 */
public class BulkApprovalDetailsFragment extends ApprovalDetailsFragment {
}
