package app.auth2;

import z1.Alias;

public class MaskedUserInfo {

	@Alias("MaskedUserName")
	private String mMaskedUserName;

	public String getMaskedUserName() {
		return mMaskedUserName;
	}
}
