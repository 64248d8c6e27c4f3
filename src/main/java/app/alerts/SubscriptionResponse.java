/*
 * Reply to a subscription call. It adds a response code, a message and the nested alert
 * subscription list to whatever fields it inherits from ErrorResult.
 */
package app.alerts;

import com.google.gson.annotations.SerializedName;
import model.ErrorResult;

public class SubscriptionResponse extends ErrorResult {

	@SerializedName("ResponseCode") private String responseCode;
	@SerializedName("Message") private String message;
	@SerializedName("AlertSubscriptionResponse") private AlertSubscriptionListResponse alertSubscriptionResponse;

	public AlertSubscriptionListResponse getAlertSubscriptionResponse() { return alertSubscriptionResponse; }
	public String getMessage() { return message; }
	public String getResponseCode() { return responseCode; }

}
