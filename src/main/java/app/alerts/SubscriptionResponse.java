package app.alerts;

import z1.Alias;
import model.ErrorResult;

public class SubscriptionResponse extends ErrorResult {

	@Alias("ResponseCode") private String responseCode;
	@Alias("Message") private String message;
	@Alias("AlertSubscriptionResponse") private AlertSubscriptionListResponse alertSubscriptionResponse;

	public AlertSubscriptionListResponse getAlertSubscriptionResponse() { return alertSubscriptionResponse; }
	public String getMessage() { return message; }
	public String getResponseCode() { return responseCode; }

}
