package app.approval;

import java.util.ArrayList;
import java.util.List;

import z1.Alias;

public class CategorizedResponse {
	@Alias("CategorizedApprovals")
	private List<CategoryStatusGroup> categorizedApprovals;
	@Alias("CategorizedReleases")
	private List<CategoryStatusGroup> categorizedReleases;
	@Alias("ResponseCode")
	private String responseCode;

	public List<CategoryStatusGroup> getCategorizedApprovals() {
		if (categorizedApprovals == null) {
			categorizedApprovals = new ArrayList<>();
		}
		return categorizedApprovals;
	}

	public List<CategoryStatusGroup> getCategorizedReleases() {
		if (categorizedReleases == null) {
			categorizedReleases = new ArrayList<>();
		}
		return categorizedReleases;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String value) {
		responseCode = value;
	}
}
