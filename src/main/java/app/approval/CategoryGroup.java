/*
 * Unannotated group of AppSettings entries for one category and status. Category and status are
 * fixed at construction, while the list is held by reference and can be replaced through
 * setDatedApprovals.
 */
package app.approval;

import java.util.List;

public class CategoryGroup {

	private String category;
	private String status;

	private List<AppSettings> datedApprovals;

	public CategoryGroup(String category, String status, List<AppSettings> datedApprovals) {

		this.category = category;
		this.status = status;
		this.datedApprovals = datedApprovals;
	}
	public String getCategory() {
		return category;
	}

	public List<AppSettings> getDatedApprovals() {
		return datedApprovals;
	}

	public String getStatus() {
		return status;
	}

	public void setDatedApprovals(List<AppSettings> datedApprovals) {
		this.datedApprovals = datedApprovals;
	}
}
