/*
 * Gson model of a count reply: Count, Message and ResponseCode map to read-only fields, next to
 * whatever ErrorResult carries.
 */
package app.approval;

import model.ErrorResult;
import com.google.gson.annotations.SerializedName;

public class ApprovalCountResponse extends ErrorResult {
	/**
	 * Primitive int, so a missing Count key reads as 0.
	 */
	@SerializedName("Count")
	private int approvalCount;

	@SerializedName("Message")
	private String message;

	@SerializedName("ResponseCode")
	private String responseCode;

	public int getApprovalCount() {
		return approvalCount;
	}

	public String getMessage() {
		return message;
	}

	public String getResponseCode() {
		return responseCode;
	}
}
