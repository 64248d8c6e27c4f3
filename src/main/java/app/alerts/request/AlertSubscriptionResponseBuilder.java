/*
 * Builds the ConfigEntry for a provider typed with LoginResponse. The first two fields are
 * StringCodec decodes of seed-selected inputs with keys 7 and -60, and the third is the entity
 * type, read on each call.
 */
package app.alerts.request;

import app.auth2.LoginResponse;
import codec.StringCodec;
import app.strings.ConfigEntry;
import app.network.BaseProvider;

public class AlertSubscriptionResponseBuilder extends BaseProvider<LoginResponse> {
	@Override
	public ConfigEntry buildConfigEntry() {
		int seed1;
		int seed2;
		return new ConfigEntry(
				StringCodec.decode((seed1 = StringCodec.seed()) * 2 % seed1 != 0
						? StringCodec.decode("", 4) : "", 7),
				StringCodec.decode((seed2 = StringCodec.seed()) * 5 % seed2 == 0 ? ""
						: StringCodec.decode("", 99), -60),
				getEntityType()
		);
	}
}
