/*
 * Static helpers that read an API base URL and a tenant id from preference services obtained
 * through ServiceLocator. Kotlin Intrinsics checks make each method throw when a service or a
 * looked-up value is null, so callers never receive null.
 */
package app.settings;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import app.crypto.PreferenceReader;
import app.crypto.PreferenceStore;

import app.di.ServiceLocator;

import app.lifecycle.TextHelper;

import codec.StringCodec;

import kotlin.text.StringsKt;

public final class ValueCache {

    private ValueCache() {
    }

    public static final ValueCache INSTANCE = new ValueCache();

    public static String fetchDocValue() {
        final PreferenceReader prefService = ServiceLocator.getService(PreferenceReader.class);
        Intrinsics.checkNotNull(prefService, TextHelper.transformText(-29, ""));
        // A null result is not returned; the check below throws instead.
        final String rawValue = prefService.getString("api_base_url");

        Intrinsics.checkNotNullExpressionValue(rawValue, TextHelper.transformText(-3, ""));
        return rawValue;
    }

    public static boolean containsStoredValue() {
        final String docValue = fetchDocValue();
        // Matching is case-sensitive because ignoreCase is false.
        return StringsKt.contains(docValue, StringCodec.decode("", 23), false);
    }

    public static String resolveStoredValue() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        Intrinsics.checkNotNull(secureStore, TextHelper.transformText(4, ""));

        // toString is called directly on the result, so a null object throws here rather than
        // reaching the fallback; only an empty string counts as missing.
        String cachedValue = secureStore.getObject("tenant_id").toString();

        // Fall back to the reader when the store holds no value
        if (TextUtils.isEmpty(cachedValue)) {
            final PreferenceReader prefService = ServiceLocator.getService(PreferenceReader.class);
            Intrinsics.checkNotNull(prefService, TextHelper.transformText(-33, ""));

            cachedValue = prefService.getString("tenant_id");

            // The fallback result is checked too, but an empty string from the reader is still
            // returned as is.
            Intrinsics.checkNotNullExpressionValue(cachedValue, TextHelper.transformText(2679, ""));
        }

        return cachedValue;
    }
}
