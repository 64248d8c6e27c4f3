/*
 * Gson-mapped record of one alert subscription, holding the alert type id it refers to and whether
 * it is switched on.
 */
package app.alerts;

import com.google.gson.annotations.SerializedName;

public class AlertSubscription {

	@SerializedName("AlertTypeId") private int alertTypeId;
	@SerializedName("Enabled") private boolean isEnabled;

	public int getAlertTypeId() { return alertTypeId; }
	public boolean getIsEnabled() { return isEnabled; }

}
