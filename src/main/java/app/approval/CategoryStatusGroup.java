/*
 * Gson model of one category and status with its DatedApprovalsResponse entries. The
 * DatedApprovals list is exposed as getApprovalResponseList, which creates and stores an empty
 * list when the JSON left it null.
 */
package app.approval;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoryStatusGroup {

	@SerializedName("DatedApprovals")
	private List<DatedApprovalsResponse> datedApprovalResponseList;

	@SerializedName("Category")
	private String category;

	@SerializedName("Status")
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
