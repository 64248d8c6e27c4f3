/*
 * Gson model of approvals sharing one Date string. getApprovalResponseList never returns null,
 * because it creates and keeps an empty list when Approvals is missing.
 */
package app.approval;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DatedApprovalsResponse {
	@SerializedName("Approvals")
	private List<ApprovalResponse> approvalResponseList;

	@SerializedName("Date")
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
