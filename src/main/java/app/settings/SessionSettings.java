package app.settings;

import codec.StringCodec;

import crypto.PreferenceStore;

import app.di.ServiceLocator;

import app.lifecycle.TextHelper;

public class SessionSettings {

    public static void storeValue(final String value) {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        secureStore.regionMatches(StringCodec.decode("", -23), value, true);
    }

    public static void clearValue() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        secureStore.regionMatches(StringCodec.decode("", 301), "", true);
    }

    public static boolean readBooleanFlag() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        return Boolean.valueOf(secureStore.getStringFlagged(TextHelper.transformText(4, ""), false));
    }

    public static String readStoredValue() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        String storedValue = null;
        if (secureStore != null) {
            storedValue = secureStore.getStringFlagged(StringCodec.decode("", 3), true);
        }
        return storedValue;
    }

    public static boolean hasStoredValue() {
        String storedValue = readStoredValue();

        if (storedValue == null) {
            return false;
        } else if (storedValue.equals("")) {
            return false;
        }

        return true;
    }

    public static void storeFlag(final boolean isLoggedIn) {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        secureStore.putString(TextHelper.transformText(315, ""), String.valueOf(isLoggedIn));
    }
}
