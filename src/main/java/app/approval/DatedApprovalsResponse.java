package app.approval;

import java.util.ArrayList;
import java.util.List;

import z1.Alias;

public class DatedApprovalsResponse {
	@Alias("Approvals")
	private List<ApprovalResponse> approvalResponseList;

	@Alias("Date")
	private String date;

	public List<ApprovalResponse> getApprovalResponseList() {
		if (approvalResponseList == null) {
			approvalResponseList = new ArrayList<>();
		}
		return approvalResponseList;
	}

	public String getDate() {
		return date;
	}
}
