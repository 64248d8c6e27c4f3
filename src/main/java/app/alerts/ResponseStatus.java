/*
 * Gson-mapped status of a server reply, holding its message and response code.
 */
package app.alerts;

import com.google.gson.annotations.SerializedName;

public class ResponseStatus {

	@SerializedName("Message") private String message;
	@SerializedName("ResponseCode") private String responseCode;

	public String getMessage() { return message; }
	public String getResponseCode() { return responseCode; }

}
