/*
 * Supplies the ConfigEntry for an Object-typed provider. TextHelper decodes the first two parts
 * with keys 63 and 56 from seed-selected inputs, and the entity type fills the third.
 */
package app.alerts.request;

import codec.StringCodec;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class PushSubscriptionRequestBuilder extends BaseProvider<Object> {
	@Override
	public ConfigEntry buildConfigEntry() {
		int seed1;
		int seed2;
		return new ConfigEntry(
				TextHelper.decode(63, (seed1 = TextHelper.seed()) * 5 % seed1 != 0
						? StringCodec.decode("", 39) : ""),
				TextHelper.decode(56, (seed2 = TextHelper.seed()) * 2 % seed2 != 0
						? TextHelper.decode(15, "") : ""),
				getEntityType()
		);
	}
}
