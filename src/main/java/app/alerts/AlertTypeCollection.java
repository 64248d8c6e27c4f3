/*
 * Implements the catalog over a list of alert types and a set of enabled type ids. Both are stored
 * as passed, so they stay shared with the caller. Positions index the list, but enabled state is
 * kept by id, so positions sharing an id toggle together.
 */
package app.alerts;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AlertTypeCollection implements AlertTypeCatalog {

	private final List<AlertType> mAlertTypes;
	private final Set<Integer> mEnabledAlertTypeIds;

	public AlertTypeCollection(List<AlertType> listOfAlertTypes, Set<Integer> setOfEnabledAlertTypes) {
		mAlertTypes = listOfAlertTypes;
		mEnabledAlertTypeIds = setOfEnabledAlertTypes;
	}

	@Override
	public AlertType getAlertType(int position) {
		return mAlertTypes.get(position);
	}

	@Override
	public int getAlertTypeCount() {
		return mAlertTypes.size();
	}

	@Override
	public Collection<Integer> getEnabledTypeIds() {
		// The view is read-only, yet it still reflects later setEnabled calls.
		return Collections.unmodifiableCollection(mEnabledAlertTypeIds);
	}

	@Override
	public boolean isEnabled(int position) {
		int alertTypeId = alertTypeIdAt(position);
		return mEnabledAlertTypeIds.contains(alertTypeId);
	}

	@Override
	public void setEnabled(int position, boolean enabled) {
		int alertTypeId = alertTypeIdAt(position);
		// The id is boxed, so Set.remove matches it by value. Adding an existing id or removing an
		// absent one changes nothing.
		if (enabled) {
			mEnabledAlertTypeIds.add(alertTypeId);
		} else {
			mEnabledAlertTypeIds.remove(alertTypeId);
		}
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException.
	 */
	public final int alertTypeIdAt(int position) {
		return mAlertTypes.get(position).alertTypeId;
	}

}
