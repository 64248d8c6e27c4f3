/*
 * Gives the rest of the code one injectable preference API. Every method forwards to the
 * PrefsHelper delegate supplied through the Guice @Inject constructor and adds no logic of its
 * own. Several names differ from the delegate calls they make.
 */
package app.crypto;

import android.content.Context;
import app.lifecycle.TextHelper;
import com.google.inject.Inject;
import app.text.TextDecoder;

public class PreferenceStore {

    /**
     * Set to "installId" in the static block; DeviceUtils uses it to read and write the install
     * ID.
     */
    public static String installIdKey;

    public PrefsHelper delegate;

    static {
        int check = TextDecoder.checkValue();
        installIdKey = "installId";
    }

    @Inject
    public PreferenceStore(PrefsHelper delegate) {
        this.delegate = delegate;
    }

    public boolean regionMatches(String key, String defaultValue, boolean isDefaultValue) {
        // Forwards to the delegate's storeString despite the method name.
        return this.delegate.storeString(key, defaultValue, isDefaultValue);
    }

    public int getInt(String key) {
        return this.delegate.getResourceInt(key);
    }

    public String getString(String key) {
        return this.delegate.getString(key);
    }

    public void putString(String key, String value) {
        this.delegate.putString(key, value);
    }

    public String decrypt(String encryptedNumber) {
        // Forwards the key to the delegate's getResourceString.
        return this.delegate.getResourceString(encryptedNumber);
    }

    public String getStringFlagged(String key, boolean default_value) {
        return this.delegate.getStoredString(key, default_value);
    }

    public void initialize(Context context) {
        // Only hands the context to the delegate.
        this.delegate.setContext(context);
    }

    public void putValue(String key, String value) {
        // Forwards to the delegate's initialize with the key and value.
        this.delegate.initialize(key, value);
    }

    public Object getObject(String key) {
        return this.delegate.getResourceValue(key);
    }
}
