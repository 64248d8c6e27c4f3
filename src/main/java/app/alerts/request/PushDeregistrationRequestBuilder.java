/*
 * Supplies the ConfigEntry for a provider typed with PushRegistrationBody. Its first two parts are
 * StringCodec decodes, with keys 4 and 155, of inputs picked by seed tests, and its last part is
 * getEntityType().
 */
package app.alerts.request;

import app.auth2.PushRegistrationBody;
import codec.StringCodec;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class PushDeregistrationRequestBuilder extends BaseProvider<PushRegistrationBody> {
	@Override
	public ConfigEntry buildConfigEntry() {
		int seed1;
		int seed2;
		return new ConfigEntry(
				StringCodec.decode((seed1 = StringCodec.seed()) * 4 % seed1 != 0
						? TextHelper.decode(2, "") : "", 4),
				StringCodec.decode((seed2 = StringCodec.seed()) * 4 % seed2 != 0
						? StringCodec.decode("", 123) : "", 155),
				getEntityType()
		);
	}
}
