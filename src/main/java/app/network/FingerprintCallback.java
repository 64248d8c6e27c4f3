package app.network;

import app.crypto.PreferenceStore;
import app.di.ServiceLocator;

/**
 * The API base URL setting: the "api_base_url" preference when one is stored (a run or a test pointing the app at
 * a server, e.g. the stand-in on 127.0.0.1), else the app's configured value (DefaultApiResponse).
 */
public class FingerprintCallback extends DefaultApiResponse {

    public static final String KEY = "api_base_url";

    @Override
    public String getValue() {
        String stored = ServiceLocator.getService(PreferenceStore.class).getString(KEY);
        return stored != null && !stored.isEmpty() ? stored : super.getValue();
    }
}
