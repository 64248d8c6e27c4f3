/*
 * Maps the MaskedUserName field of a JSON response onto a read-only getter.
 */
package app.auth2;

import com.google.gson.annotations.SerializedName;

public class MaskedUserInfo {

	@SerializedName("MaskedUserName")
	private String mMaskedUserName;

	public String getMaskedUserName() {
		return mMaskedUserName;
	}
}
