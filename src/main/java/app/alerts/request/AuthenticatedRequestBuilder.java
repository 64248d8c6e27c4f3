/*
 * Builds the ConfigEntry for the login CreateToken call, typed with TokenResponse. It reads a
 * stored value through PreferenceStore.decrypt. When the entity type matches one decoded name and
 * that value is null or empty, it swaps in a second decoded entity type.
 */
package app.alerts.request;

import app.auth2.TokenResponse;
import codec.StringCodec;
import app.strings.ConfigEntry;
import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class AuthenticatedRequestBuilder extends BaseProvider<TokenResponse> {

	@Override
	public ConfigEntry buildConfigEntry() {

		String entityType = getEntityType();
		// flag is always 0, so step becomes 9 and the store is always looked up from
		// ServiceLocator.
		int flag = Integer.parseInt("0");
		PreferenceStore preferenceStore = null;
		int step;
		Class<PreferenceStore> storeClass;
		if (flag != 0) {
			step = 12;
			entityType = null;
			storeClass = null;
		} else {
			step = 9;
			storeClass = PreferenceStore.class;
		}
		int seed;
		if (step != 0) {
			preferenceStore = ServiceLocator.getService(storeClass);
			seed = StringCodec.seed();
		} else {
			seed = 1;
		}

		// A null preferenceStore from ServiceLocator would throw here. A null or empty decrypted
		// result is allowed and handled by the check below.
		String masterToken = preferenceStore.decrypt(StringCodec.decode(seed * 2 % seed != 0
				? TextHelper.decode(1, "") : "", -83));
		int seed1 = StringCodec.seed();
		// Without a stored token, this entity type is swapped for another one
		if (entityType.equals(StringCodec.decode(seed1 * 3 % seed1 == 0 ? "" : TextHelper.decode(84, ""), 46))
				&& (masterToken == null || masterToken.isEmpty())) {
			int seed2 = StringCodec.seed();
			entityType = StringCodec.decode(seed2 * 5 % seed2 != 0 ? TextHelper.decode(96, "")
					: "", 133);
		}

		// Service and operation are fixed literals; only the entity type changes between calls.
		return new ConfigEntry(
				"login",
				"CreateToken",
				entityType
		);
	}

}
