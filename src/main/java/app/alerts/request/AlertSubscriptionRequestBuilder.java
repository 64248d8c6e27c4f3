/*
 * Produces the ConfigEntry for a Void-typed provider. Its two StringCodec-decoded parts each take
 * an input chosen by a seed test that is 0 for a nonzero seed (seed 5: 20 % 5 = 0), followed by
 * getEntityType().
 */
package app.alerts.request;

import codec.StringCodec;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class AlertSubscriptionRequestBuilder extends BaseProvider<Void> {

	@Override
	public ConfigEntry buildConfigEntry() {
		int seed1;
		int seed2;
		return new ConfigEntry(
				StringCodec.decode((seed1 = StringCodec.seed()) * 4 % seed1 == 0 ? ""
						: StringCodec.decode("", 105), 645),
				StringCodec.decode((seed2 = StringCodec.seed()) * 3 % seed2 == 0 ? ""
						: TextHelper.decode(81, ""), 4),
				getEntityType()
		);
	}

}
