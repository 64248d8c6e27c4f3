package app.auth2;

import z1.Alias;

/** Body of the auth-code call: the challenge target the user chose. */
public class Session {

	@Alias("Id")
	private String id;

	public Session(String id) {
		this.id = id;
	}
}
