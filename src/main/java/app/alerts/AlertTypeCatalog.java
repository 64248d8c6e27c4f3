/*
 * Position-indexed view of alert types with a mutable enabled flag for each position.
 */
package app.alerts;

import java.util.Collection;

public interface AlertTypeCatalog {

	public AlertType getAlertType(int position);
	public int getAlertTypeCount();
	public Collection<Integer> getEnabledTypeIds();
	public boolean isEnabled(int position);
	public void setEnabled(int position, boolean isEnabled);

}
