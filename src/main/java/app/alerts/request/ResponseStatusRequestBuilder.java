/*
 * Builds the ConfigEntry for a provider typed with RefreshTokenResponse. Unlike its siblings, the
 * zero-remainder branch here passes non-empty literals to StringCodec.decode, with keys 891 and 5,
 * before the entity type.
 */
package app.alerts.request;

import app.auth2.RefreshTokenResponse;
import codec.StringCodec;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class ResponseStatusRequestBuilder extends BaseProvider<RefreshTokenResponse> {

	@Override
	public ConfigEntry buildConfigEntry() {
		int seed1;
		int seed2;
		return new ConfigEntry(
				StringCodec.decode((seed1 = StringCodec.seed()) * 2 % seed1 != 0
						? StringCodec.decode("", 33) : "73:71", 891),
				StringCodec.decode((seed2 = StringCodec.seed()) * 4 % seed2 != 0
						? TextHelper.decode(116, "") : "Coiolx{~d`{", 5),
				getEntityType()

		);
	}

}
