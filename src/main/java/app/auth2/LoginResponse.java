package app.auth2;

import z1.Alias;

/** Branding answer (GetBrandingInfo). */
public class LoginResponse {

	@Alias("ResponseCode")
	private String responseCode;
	@Alias("BankName")
	private String bankName;

	public String getResponseCode() {
		return responseCode;
	}

	public String getBankName() {
		return bankName;
	}
}
