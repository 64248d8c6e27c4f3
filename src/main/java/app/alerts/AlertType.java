/*
 * An alert type as exchanged with the server: a numeric id plus a category reference. The
 * one-argument constructor leaves the reference null, and that is how subscription requests build
 * it.
 */
package app.alerts;

import com.google.gson.annotations.SerializedName;

public class AlertType {

	@SerializedName("AlertTypeId") public int alertTypeId;
	@SerializedName("ExternalReference") public String externalReference;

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
