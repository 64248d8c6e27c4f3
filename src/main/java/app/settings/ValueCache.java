package app.settings;

import android.text.TextUtils;

import validation.Validator;

import app.crypto.PreferenceReader;
import crypto.PreferenceStore;

import app.di.ServiceLocator;

import app.lifecycle.TextHelper;

import codec.StringCodec;

import format.SettingsFormat;

public final class ValueCache {

    private ValueCache() {
    }

    public static final ValueCache INSTANCE = new ValueCache();

    public static String fetchDocValue() {
        final PreferenceReader prefService = ServiceLocator.getService(PreferenceReader.class);
        Validator.bind(prefService, TextHelper.transformText(-29, ""));
        final String rawValue = prefService.getString(TextHelper.transformText(110, ""));

        Validator.verify(rawValue, TextHelper.transformText(-3, ""));
        return rawValue;
    }

    public static boolean containsStoredValue() {
        final String docValue = fetchDocValue();
        return SettingsFormat.contains(docValue, StringCodec.decode("", 23), false, 2, null);
    }

    public static String resolveStoredValue() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        Validator.bind(secureStore, TextHelper.transformText(4, ""));

        String cachedValue = secureStore.getObject(TextHelper.transformText(63, "")).toString();

        // Fall back to the reader when the store holds no value
        if (TextUtils.isEmpty(cachedValue)) {
            final PreferenceReader prefService = ServiceLocator.getService(PreferenceReader.class);
            Validator.bind(prefService, TextHelper.transformText(-33, ""));

            cachedValue = prefService.getString(TextHelper.transformText(-33, ""));

            Validator.verify(cachedValue, TextHelper.transformText(2679, ""));
        }

        return cachedValue;
    }
}
