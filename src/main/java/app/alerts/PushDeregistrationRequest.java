/*
 * Gson body describing a device's push registration: token, app id, channel, provider, and flags
 * saying whether to deregister and whether to update the token. The __type value is decoded at
 * construction time, with its input chosen by a seed test.
 */
package app.alerts;

import codec.StringCodec;
import com.google.gson.annotations.SerializedName;
import app.lifecycle.TextHelper;

public class PushDeregistrationRequest {

	/**
	 * Marked transient, so Gson leaves this decoded value out of the JSON.
	 */
	private final transient String MANAGE_ALERT_SUBSCRIPTIONS_TYPE;
	@SerializedName("__type") private String type;
	@SerializedName("PushToken") private String pushToken;
	@SerializedName("PushAppId") private String pushAppId;
	@SerializedName("PushChannel") private String pushChannel;
	@SerializedName("PushProvider") private String pushProvider;
	@SerializedName("Deregister") private boolean deregister;
	@SerializedName("UpdateToken") private boolean updateToken;

	public PushDeregistrationRequest(String token, String appId,
	        String channel, String provider, boolean deregister, boolean updateToken) {
		int seed = StringCodec.seed();
		// For a nonzero seed, seed * 4 % seed is 0 (seed 3: 12 % 3 = 0), so the empty branch goes
		// to decode with key 6.
		MANAGE_ALERT_SUBSCRIPTIONS_TYPE = StringCodec.decode(seed * 4 % seed == 0
				? ""
				: TextHelper.decode(16, ""), 6);
		int seed2 = StringCodec.seed();
		// The test is inverted here: != 0 is false for a nonzero seed, so "" goes to decode with
		// key -17.
		this.type = StringCodec.decode(seed2 * 5 % seed2 != 0 ? TextHelper.decode(36, "")
				: "", -17);
		this.pushToken = token;
		this.pushAppId = appId;
		this.pushChannel = channel;
		this.pushProvider = provider;
		this.deregister = deregister;
		this.updateToken = updateToken;
	}

}
