package app.alerts;

import z1.Alias;

public class AlertSubscription {

	@Alias("AlertTypeId") private int alertTypeId;
	@Alias("Enabled") private boolean isEnabled;

	public int getAlertTypeId() { return alertTypeId; }
	public boolean getIsEnabled() { return isEnabled; }

}
