/*
 * Reads and writes a device token and a keep-logged-in flag. Each method fetches the
 * PreferenceStore from ServiceLocator on every call, so all of them throw if ServiceLocator.init
 * has not run. The token is written through regionMatches, and clearing it writes an empty string.
 */
package app.settings;

import codec.StringCodec;

import app.crypto.PreferenceStore;

import app.di.ServiceLocator;

import app.lifecycle.TextHelper;

public class SessionSettings {

    public static void storeValue(final String value) {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        secureStore.regionMatches("deviceToken", value, true);
    }

    public static void clearValue() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        secureStore.regionMatches("deviceToken", "", true);
    }

    public static boolean readBooleanFlag() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        // Boolean.valueOf(String) yields true only for "true" in any case, so a null or
        // unrecognised stored value reads as false.
        return Boolean.valueOf(secureStore.getStringFlagged("keepLoggedIn", false));
    }

    public static String readStoredValue() {
        final PreferenceStore secureStore = ServiceLocator.getService(PreferenceStore.class);
        String storedValue = null;
        if (secureStore != null) {
            storedValue = secureStore.getStringFlagged("deviceToken", true);
        }
        return storedValue;
    }

    public static boolean hasStoredValue() {
        // Treats null and the empty string alike as absent, which matches clearValue storing an
        // empty string.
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
        // String.valueOf writes "true" or "false", which readBooleanFlag parses back to the same
        // boolean.
        secureStore.putString("keepLoggedIn", String.valueOf(isLoggedIn));
    }
}
