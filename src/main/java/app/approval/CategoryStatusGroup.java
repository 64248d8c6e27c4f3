package app.approval;

import java.util.ArrayList;
import java.util.List;

import z1.Alias;

public class CategoryStatusGroup {

	@Alias("DatedApprovals")
	private List<DatedApprovalsResponse> datedApprovalResponseList;

	@Alias("Category")
	private String category;

	@Alias("Status")
	private String status;

	public List<DatedApprovalsResponse> getApprovalResponseList() {
		if(datedApprovalResponseList == null){
			datedApprovalResponseList = new ArrayList<>();
		}

		return datedApprovalResponseList;
	}

	public String getCategory() {
		return category;
	}

	public String getStatus() {
		return status;
	}
	
}
