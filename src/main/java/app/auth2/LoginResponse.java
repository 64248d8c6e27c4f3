package app.auth2;

import com.google.gson.annotations.SerializedName;

/** Branding answer (GetBrandingInfo). */
public class LoginResponse {

	@SerializedName("ResponseCode")
	private String responseCode;
	@SerializedName("BankName")
	private String bankName;

	public String getResponseCode() {
		return responseCode;
	}

	public String getBankName() {
		return bankName;
	}
}
