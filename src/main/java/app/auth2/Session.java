package app.auth2;

import com.google.gson.annotations.SerializedName;

/** Body of the auth-code call: the challenge target the user chose. */
public class Session {

	@SerializedName("Id")
	private String id;

	public Session(String id) {
		this.id = id;
	}
}
