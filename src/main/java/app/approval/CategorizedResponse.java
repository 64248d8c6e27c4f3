/*
 * Top-level Gson reply that splits groups into approvals and releases, each a list of
 * CategoryStatusGroup. Both getters create and keep an empty list when the JSON omitted or nulled
 * the key.
 */
package app.approval;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategorizedResponse {
	@SerializedName("CategorizedApprovals")
	private List<CategoryStatusGroup> categorizedApprovals;
	@SerializedName("CategorizedReleases")
	private List<CategoryStatusGroup> categorizedReleases;
	@SerializedName("ResponseCode")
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

	/**
	 * The only setter; the two group lists change only through the lists the getters return.
	 */
	public void setResponseCode(String value) {
		responseCode = value;
	}
}
