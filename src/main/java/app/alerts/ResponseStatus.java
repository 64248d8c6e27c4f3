package app.alerts;

import z1.Alias;

public class ResponseStatus {

	@Alias("Message") private String message;
	@Alias("ResponseCode") private String responseCode;

	public String getMessage() { return message; }
	public String getResponseCode() { return responseCode; }

}
