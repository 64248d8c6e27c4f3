/*
 * One subscription entry inside a subscription request: the push details, the alert types to
 * subscribe to, and whether the token is transferred. The __type discriminator written to JSON is
 * decoded by TextHelper when the entry is built, with its input picked by a seed test.
 */
package app.alerts;

import java.util.List;

import codec.StringCodec;
import com.google.gson.annotations.SerializedName;
import app.lifecycle.TextHelper;

public class SubscriptionRequestEntry {

	/**
	 * Marked transient, so Gson never writes it; only type reaches the JSON.
	 */
	private final transient String MANAGE_ALERT_SUBSCRIPTIONS_TYPE;
	@SerializedName("__type") private String type;
	@SerializedName("PushToken") private String pushToken;
	@SerializedName("PushAppId") private String pushAppId;
	@SerializedName("PushChannel") private String pushChannel;
	@SerializedName("PushProvider") private String pushProvider;
	@SerializedName("AlertTypes") private List<AlertType> alertTypes;
	@SerializedName("TransferToken") private boolean transferToken;

	public SubscriptionRequestEntry(String pushToken, String pushAppId, String pushChannel, String pushProvider,
			List<AlertType> alertTypes, boolean transferToken) {
		int seed = TextHelper.seed();
		MANAGE_ALERT_SUBSCRIPTIONS_TYPE = TextHelper.decode(6,
				seed * 2 % seed == 0 ? "" : StringCodec.decode("", 121));
		int seed2 = TextHelper.seed();
		// seed2 * 3 % seed2 is 0 for a nonzero seed (seed 4: 12 % 4 = 0), so the empty branch goes
		// to decode with key -66.
		this.type = TextHelper.decode(-66,
				seed2 * 3 % seed2 == 0 ? "" : StringCodec.decode("", 39));
		this.pushToken = pushToken;
		this.pushAppId = pushAppId;
		this.pushChannel = pushChannel;
		this.pushProvider = pushProvider;
		// The list is stored as passed, not copied, so later changes to it appear in the
		// serialized body.
		this.alertTypes = alertTypes;
		this.transferToken = transferToken;
	}

}
