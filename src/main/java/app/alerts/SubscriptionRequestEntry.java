package app.alerts;

import java.util.List;

import codec.StringCodec;
import z1.Alias;
import app.lifecycle.TextHelper;

public class SubscriptionRequestEntry {

	private final transient String MANAGE_ALERT_SUBSCRIPTIONS_TYPE;
	@Alias("__type") private String type;
	@Alias("PushToken") private String pushToken;
	@Alias("PushAppId") private String pushAppId;
	@Alias("PushChannel") private String pushChannel;
	@Alias("PushProvider") private String pushProvider;
	@Alias("AlertTypes") private List<AlertType> alertTypes;
	@Alias("TransferToken") private boolean transferToken;

	public SubscriptionRequestEntry(String pushToken, String pushAppId, String pushChannel, String pushProvider,
			List<AlertType> alertTypes, boolean transferToken) {
		int seed = TextHelper.seed();
		MANAGE_ALERT_SUBSCRIPTIONS_TYPE = TextHelper.decode(6,
				seed * 2 % seed == 0 ? "" : StringCodec.decode("", 121));
		int seed2 = TextHelper.seed();
		this.type = TextHelper.decode(-66,
				seed2 * 3 % seed2 == 0 ? "" : StringCodec.decode("", 39));
		this.pushToken = pushToken;
		this.pushAppId = pushAppId;
		this.pushChannel = pushChannel;
		this.pushProvider = pushProvider;
		this.alertTypes = alertTypes;
		this.transferToken = transferToken;
	}

}
