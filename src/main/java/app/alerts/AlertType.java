package app.alerts;

import z1.Alias;

public class AlertType {

	@Alias("AlertTypeId") public int alertTypeId;
	@Alias("ExternalReference") public String externalReference;

	public AlertType(int alertTypeId) {
		this.alertTypeId = alertTypeId;
	}

	public AlertType(int alertTypeId, String externalReference) {
		this.alertTypeId = alertTypeId;
		this.externalReference = externalReference;
	}

	public String getAlertCategory() { return externalReference; }
	public int getAlertId() { return alertTypeId; }

}
