package app.approval;

import model.ErrorResult;
import z1.Alias;

public class ApprovalCountResponse extends ErrorResult {
	@Alias("Count")
	private int approvalCount;

	@Alias("Message")
	private String message;

	@Alias("ResponseCode")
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
