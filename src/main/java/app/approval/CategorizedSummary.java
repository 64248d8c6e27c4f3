/*
 * Unannotated holder pairing approval and release CategoryGroup lists. Unlike CategorizedResponse,
 * it creates nothing lazily, so getters return null until the matching setter runs; lists are
 * stored by reference.
 */
package app.approval;

import java.util.List;

public class CategorizedSummary {
	private List<CategoryGroup> categorizedApprovals;
	private List<CategoryGroup> categorizedReleases;

	public List<CategoryGroup> getCategorizedApprovals() {
		return categorizedApprovals;
	}

	public List<CategoryGroup> getCategorizedReleases() {
		return categorizedReleases;
	}

	public void setCategorizedApprovals(List<CategoryGroup> categorizedApprovals) {
		this.categorizedApprovals = categorizedApprovals;
	}

	public void setCategorizedReleases(List<CategoryGroup> categorizedReleases) {
		this.categorizedReleases = categorizedReleases;
	}
}
