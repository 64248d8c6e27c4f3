/*
 * Receives request outcomes: a JSON response, an error with reference and builder, or progress
 * changes.
 */
package app.cheque;

import org.json.JSONObject;

import app.alerts.request.AuthenticatedRequestBuilder;

public interface ResultCallback {

	void onSuccess(JSONObject response);
	void onError(String transactionReference, AuthenticatedRequestBuilder requestBuilder);
	void onStatusChanged(boolean inProgress);

}
