/*
 * Gives a Void-typed BaseProvider its ConfigEntry. Two parts are decoded by StringCodec at call
 * time, and the third is the provider's own entity type.
 */
package app.alerts.request;

import codec.StringCodec;
import app.strings.ConfigEntry;
import app.network.BaseProvider;

public class AlertSubscriptionQueryBuilder extends BaseProvider<Void> {

	@Override
	public ConfigEntry buildConfigEntry() {
		int seed1;
		int seed2;
		return new ConfigEntry(
				StringCodec.decode((seed1 = StringCodec.seed()) * 5 % seed1 == 0 ? ""
						: StringCodec.decode("", 40), 567),
				StringCodec.decode((seed2 = StringCodec.seed()) * 4 % seed2 != 0
						? StringCodec.decode("", 22) : "", 6),
				getEntityType()
		);
	}
}
