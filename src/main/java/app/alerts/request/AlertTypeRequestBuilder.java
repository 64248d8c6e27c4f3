/*
 * Builds the ConfigEntry for a provider typed with MaskedUserInfo. Both leading fields come from
 * TextHelper.decode with keys -28 and 6, and the entity type completes the entry.
 */
package app.alerts.request;

import app.auth2.MaskedUserInfo;
import app.strings.ConfigEntry;
import app.network.BaseProvider;
import app.lifecycle.TextHelper;

public class AlertTypeRequestBuilder extends BaseProvider<MaskedUserInfo> {
	@Override
	public ConfigEntry buildConfigEntry() {
		int seed1;
		int seed2;
		return new ConfigEntry(
			TextHelper.decode(-28, (seed1 = TextHelper.seed()) * 3 % seed1 != 0
					? TextHelper.decode(99, "") : ""),
			TextHelper.decode(6, (seed2 = TextHelper.seed()) * 3 % seed2 != 0
					? TextHelper.decode(47, "") : ""),
			getEntityType()
		);
	}
}
