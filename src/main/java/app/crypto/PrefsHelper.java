package app.crypto;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import codec.StringCodec;
import app.logging.Logger;
import app.logging.StringIds;
import app.lifecycle.TextHelper;

import java.util.List;

/**
 * Helper class for SharedPreferences storage in the application.
 * Provides functionality for:
 * 
 * 1. Reading and writing application preferences
 * 2. Optional encryption of stored values through StorageWrapper and SecureStore
 * 3. Accessing string, boolean and integer values from the application resources
 * 4. Initializing the preferences with app and device information
 * 5. Checking whether the active input method is a third-party one
 *
 * Preference keys and log texts are obtained from encoded strings through
 * TextHelper and StringCodec.
 */
public class PrefsHelper {

    /**
     * Preference storage for application settings
     */
    public static SharedPreferences prefs;
    
    /**
     * Default preference storage for application settings
     */
    public static SharedPreferences defaultPrefs;

    /**
     * Application context
     */
    public Context context;
    
    /**
     * Application resources
     */
    public static Resources resources;

    /**
     * Get the shared preferences instance
     * 
     * @return SharedPreferences instance
     */
    public static SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Set the application context
     * 
     * @param context Application context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Check if a string value is one of the known keys whose values are stored encrypted
     * 
     * @param value Value to check
     * @return true if it's a known value
     */
    public final boolean isKnownValue(String value) {
        boolean known = false;
        int seed = 1;
        if (value == null) {
            int check = TextHelper.seed();
            String tag;
            if (check * 3 % check != 0) {
                tag = TextHelper.decode("", 21);
            } else {
                tag = "";
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 7;
            } else {
                tag = TextHelper.decode(tag, 2183);
                step = 5;
            }
            if (step != 0) {
                seed = TextHelper.seed();
            }
            Logger.debug(tag,
                    TextHelper.decode(seed * 3 % seed == 0 ? "" : StringCodec.decode(89, ""),
                    117));
            return false;
        }
        int check = TextHelper.seed();
        if (!value.equals(TextHelper.decode(check * 3 % check == 0
                ? ""
                : StringCodec.decode(28, ""), -60))) {
            int secondCheck = TextHelper.seed();
            if (!value.equals(TextHelper.decode(secondCheck * 5 % secondCheck != 0 ? StringCodec.decode(91, "")
                    : "",
                    -23))) {
                int thirdCheck = TextHelper.seed();
                if (!value.equals(TextHelper.decode(thirdCheck * 3 % thirdCheck != 0 ? TextHelper.decode("", 75)
                        : "", -82))) {
                    return known;
                }
            }
        }
        return true;
    }

    /**
     * Get a string from storage, decrypting it if the key is a known one
     * 
     * @param key Key to retrieve
     * @return Stored string value or null if not found
     */
    public String getString(String key) {
        return getStoredString(key, isKnownValue(key));
    }
    
    /**
     * Store a string in preferences without encryption
     * 
     * @param key Key for the string
     * @param value Value to store
     * @return true if successful
     */
    public boolean putString(String key, String value) {
        return storeString(key, value, false);
    }

    /**
     * Get a resource ID for a string
     * 
     * @param resName Resource name
     * @return Resource ID or 0 if not found
     */
    public final int getStringId(String resName) {
        int check = TextHelper.seed();
        return getResourceId(resName, "string");
    }

    /**
     * Get a resource ID for a boolean
     * 
     * @param resName Resource name
     * @return Resource ID or 0 if not found
     */
    public final int getBoolId(String resName) {
        int check = StringCodec.seed();
        return getResourceId(resName, "bool");
    }

    /**
     * Get a resource ID for the given name and type.
     *
     * @param resName    Resource name
     * @param resType    Resource type (string, bool, integer, etc.)
     * @return           Resource ID or 0 if not found
     */
    public final int getResourceId(String resName, String resType) {
        return resources.getIdentifier(resName, resType,
                context.getPackageName());
    }

    /**
     * Check if a third-party input method is currently active.
     * The currently selected IME is looked up among the enabled ones; it counts as
     * third-party when it is not flagged as a system application.
     * 
     * @return           true if current IME is third-party, false otherwise or if it is not found
     */
    public final boolean isThirdPartyImeActive() {
        Context ctx = this.context;
        int parsed = Integer.parseInt("0");
        boolean result = true;
        int seed;
        int divisor;
        int factor;
        if (parsed != 0) {
            seed = 1;
            divisor = 1;
            factor = 1;
        } else {
            seed = TextHelper.seed();
            factor = 2;
            divisor = seed;
        }
        String serviceName;
        if (seed * factor % divisor != 0) {
            serviceName = TextHelper.decode("", 34);
        } else {
            serviceName = "";
        }
        int parsedAgain = Integer.parseInt("0");
        String listText = "0";
        String managerText;
        int state;
        if (parsedAgain != 0) {
            managerText = "0";
            state = 14;
        } else {
            serviceName = TextHelper.decode(serviceName, -54);
            state = 5;
            managerText = "0";
        }
        ContentResolver contentResolver = null;
        InputMethodManager imm;
        if (state != 0) {
            imm = (InputMethodManager) ctx.getSystemService("input_method");
            managerText = "0";
            state = 0;
        } else {
            state += 13;
            imm = null;
        }
        List<InputMethodInfo> inputMethodInfos;
        if (Integer.parseInt(managerText) != 0) {
            state += 13;
            listText = managerText;
            inputMethodInfos = null;
        } else {
            inputMethodInfos = imm.getEnabledInputMethodList();
            state += 11;
        }
        int inputMethodCount;
        if (state != 0) {
            inputMethodCount = inputMethodInfos.size();
            listText = "0";
            state = 0;
        } else {
            state += 9;
            inputMethodCount = 1;
        }
        if (Integer.parseInt(listText) != 0) {
            state += 14;
        } else {
            contentResolver = this.context.getContentResolver();
            state += 3;
        }
        int keySeed;
        int keyFactor;
        int keyDivisor;
        if (state != 0) {
            keySeed = TextHelper.seed();
            keyFactor = 4;
            keyDivisor = keySeed;
        } else {
            keySeed = 1;
            keyDivisor = 1;
            keyFactor = 1;
        }
        String settingName;
        if (keySeed * keyFactor % keyDivisor == 0) {
            settingName = "";
        } else {
            settingName = TextHelper.decode("", 36);
        }
        String currentInputMethodId = Settings.Secure.getString(contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD);
        for (int i = 0; i < inputMethodCount; i++) {
            InputMethodInfo inputMethodInfo = inputMethodInfos.get(i);
            if (inputMethodInfo.getId().equals(currentInputMethodId)) {
                return (inputMethodInfo.getServiceInfo().applicationInfo.flags
                        & ApplicationInfo.FLAG_SYSTEM) != 0 ? false : result;
            }
        }
        return false;
    }

    /**
     * Get a resource ID for an integer
     * 
     * @param resName Resource name
     * @return Resource ID or 0 if not found
     */
    public final int getIntegerId(String resName) {
        int check = StringCodec.seed();
        return getResourceId(resName, "integer");
    }

    /**
     * Get a stored string value from preferences, with optional decryption.
     * The requested key is logged for debugging before the lookup.
     * 
     * @param key      The key to retrieve the value from preferences
     * @param encrypt  Flag indicating whether to decrypt the value after retrieval
     * @return         The retrieved string value or null if the key is empty or not found
     */
    public String getStoredString(String key, boolean encrypt) {
        int seed = 1;
        int hasKey = key != null && !key.equals("") ? 1 : 0;
        int check = TextHelper.seed();
        String tag;
        if (check * 5 % check != 0) {
            tag = TextHelper.decode("",
                    79);
        } else {
            tag = "";
        }
        String builderText = "0";
        int parsed = Integer.parseInt("0");
        String fallbackText = "0";
        int appendState = 9;
        String stepText;
        int state;
        if (parsed != 0) {
            stepText = "0";
            state = 9;
        } else {
            tag = TextHelper.decode(tag, 2457);
            state = 4;
            stepText = "0";
        }
        StringBuilder builder;
        if (state != 0) {
            builder = new StringBuilder();
            stepText = "0";
        } else {
            builder = null;
        }
        int factor;
        int divisor;
        if (Integer.parseInt(stepText) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            seed = TextHelper.seed();
            factor = 2;
            divisor = seed;
        }
        String prefix;
        if (seed * factor % divisor != 0) {
            prefix = StringCodec.decode(8, "");
        } else {
            prefix = "";
        }
        if (Integer.parseInt("0") != 0) {
            appendState = 11;
            fallbackText = "0";
        } else {
            prefix = TextHelper.decode(prefix, 135);
        }
        if (appendState != 0) {
            builder.append(prefix);
            builder.append(key);
        } else {
            builderText = fallbackText;
        }
        if (Integer.parseInt(builderText) == 0) {
            builder.append("");
        }
        Logger.debug(tag, builder.toString());
        if (hasKey != 0) {
            String value = prefs.getString(key, null);
            if (value == null) {
                return null;
            }
            if (encrypt) {
                return new StorageWrapper(new SecureStore(this.context))
                        .getRaw(value);
            }
            return value;
        }
        return null;
    }

    /**
     * Retrieve a string resource value by its name.
     * If the resource ID is 0 (not found), it logs a warning and returns null.
     *
     * @param resourceName   The name of the string resource to retrieve
     * @return               The retrieved string resource value or null if not found
     */
    public String getResourceString(String resourceName) {
        int resourceId = getStringId(resourceName);
        if (resourceId == 0) {
            int parsed = Integer.parseInt("0");
            int seed = 1;
            int check;
            int divisor;
            int tagIndex;
            if (parsed != 0) {
                check = 1;
                divisor = 1;
                tagIndex = 1;
            } else {
                check = StringCodec.seed();
                tagIndex = 19;
                divisor = check;
            }
            String tag = StringCodec.decode(tagIndex,
                    check * 5 % divisor != 0 ? TextHelper.decode("", 69)
                    : "");
            int state;
            int messageIndex;
            if (Integer.parseInt("0") != 0) {
                state = 6;
                messageIndex = 1;
            } else {
                messageIndex = 11;
                state = 2;
            }
            int seedDivisor;
            int factor;
            if (state != 0) {
                seed = StringCodec.seed();
                seedDivisor = seed;
                factor = 3;
            } else {
                factor = 1;
                seedDivisor = 1;
            }
            Logger.warn(tag,
                    StringCodec.decode(messageIndex,
                    seed * factor % seedDivisor == 0 ? ""
                    : StringCodec.decode(3, "")));
            return null;
        }

        return resources.getString(resourceId);
    }

    /**
     * Retrieve a resource value by its name.
     * A string resource is tried first, then a boolean and then an integer one.
     * If none is found, it logs a warning and returns null.
     *
     * @param resourceName   The name of the resource to retrieve
     * @return               The retrieved resource value or null if not found
     */
    public Object getResourceValue(String resourceName) {
        int resourceId = getStringId(resourceName);
        if (resourceId != 0) {
            return resources.getString(resourceId);
        }

        resourceId = getBoolId(resourceName);
        if (resourceId != 0) {
            return resources.getBoolean(resourceId);
        }

        resourceId = getIntegerId(resourceName);
        if (resourceId == 0) {
            int parsed = Integer.parseInt("0");
            int seed = 1;
            int check;
            int divisor;
            int tagIndex;
            if (parsed != 0) {
                check = 1;
                divisor = 1;
                tagIndex = 1;
            } else {
                check = StringCodec.seed();
                tagIndex = 148;
                divisor = check;
            }
            String tag = StringCodec.decode(tagIndex,
                    check * 3 % divisor != 0 ? StringCodec.decode(29, "")
                    : "");
            int state;
            int messageIndex;
            if (Integer.parseInt("0") != 0) {
                state = 12;
                messageIndex = 1;
            } else {
                messageIndex = 4;
                state = 14;
            }
            int factor;
            int seedDivisor;
            if (state != 0) {
                seed = StringCodec.seed();
                factor = 2;
                seedDivisor = seed;
            } else {
                factor = 1;
                seedDivisor = 1;
            }
            Logger.warn(tag,
                    StringCodec.decode(messageIndex,
                    seed * factor % seedDivisor != 0 ? TextHelper.decode("", 69)
                    : ""));
            return null;
        }

        return resources.getInteger(resourceId);
    }

    /**
     * Initialize the resources and preferences and store app and device details.
     * Stores the title string, the normalized OS release, the app version name,
     * both arguments, the Android ID and a marker for the active input method.
     *
     * @param productTitle   Value stored in preferences and logged
     * @param versionPackage Value stored in preferences and logged
     */
    public void initialize(String productTitle, String versionPackage) {
        Context ctx = this.context;
        int state;
        PrefsHelper helper;
        if (Integer.parseInt("0") != 0) {
            state = 7;
            helper = null;
        } else {
            resources = ctx.getResources();
            helper = this;
            state = 4;
        }
        Context prefsContext;
        int nameSeed;
        int nameDivisor;
        if (state != 0) {
            prefsContext = helper.context;
            nameSeed = TextHelper.seed();
            nameDivisor = nameSeed;
        } else {
            prefsContext = null;
            nameSeed = 1;
            nameDivisor = 1;
        }
        String prefsName;
        if (nameSeed * 5 % nameDivisor == 0) {
            prefsName = "";
        } else {
            prefsName = StringCodec.decode(95, "");
        }
        int nameState;
        if (Integer.parseInt("0") != 0) {
            nameState = 14;
        } else {
            prefsName = TextHelper.decode(prefsName, 1215);
            nameState = 15;
        }
        if (nameState != 0) {
            prefs = prefsContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        String appVersion = null;
        try {
            Context versionContext = this.context;
            PackageManager manager;
            Context packageContext;
            if (Integer.parseInt("0") != 0) {
                manager = null;
                packageContext = null;
            } else {
                manager = versionContext.getPackageManager();
                packageContext = this.context;
            }
            appVersion = manager.getPackageInfo(packageContext.getPackageName(), 0).versionName;
            int check = TextHelper.seed();
            appVersion = appVersion.replaceAll(TextHelper.decode(check * 4 % check == 0 ? ""
                    : TextHelper.decode("", 60), 70), "");
        } catch (PackageManager.NameNotFoundException e) {
        }

        Context titleContext = this.context;
        int parsed = Integer.parseInt("0");
        int separatorFactor = 3;
        int titleState;
        String title;
        if (parsed != 0) {
            titleState = 4;
            title = null;
        } else {
            title = titleContext.getString(StringIds.TitleText);
            titleState = 3;
        }
        int constantSeed;
        PrefsHelper target;
        int constantDivisor;
        if (titleState != 0) {
            constantSeed = TextHelper.seed();
            target = this;
            constantDivisor = constantSeed;
        } else {
            target = null;
            constantSeed = 1;
            constantDivisor = 1;
        }
        String constantKey;
        if (constantSeed * 5 % constantDivisor != 0) {
            constantKey = StringCodec.decode(95, "");
        } else {
            constantKey = "";
        }
        int parsedConstant = Integer.parseInt("0");
        int titleStoreState = 13;
        int keyState;
        if (parsedConstant != 0) {
            keyState = 12;
        } else {
            constantKey = TextHelper.decode(constantKey, 495);
            keyState = 13;
        }
        int valueSeed;
        int valueFactor;
        int valueDivisor;
        if (keyState != 0) {
            valueSeed = TextHelper.seed();
            valueFactor = 2;
            valueDivisor = valueSeed;
        } else {
            valueSeed = 1;
            valueDivisor = 1;
            valueFactor = 1;
        }
        String constantValue;
        if (valueSeed * valueFactor % valueDivisor != 0) {
            constantValue = StringCodec.decode(100, "");
        } else {
            constantValue = "";
        }
        String nextText;
        int storeState;
        if (Integer.parseInt("0") != 0) {
            nextText = "0";
            storeState = 13;
        } else {
            constantValue = TextHelper.decode(constantValue, 129);
            nextText = "0";
            storeState = 7;
        }
        if (storeState != 0) {
            target.putString(constantKey, constantValue);
            target = this;
            nextText = "0";
        }

        // OS release
        int osSeed;
        int osDivisor;
        int osFactor;
        if (Integer.parseInt(nextText) != 0) {
            osSeed = 1;
            osDivisor = 1;
            osFactor = 1;
        } else {
            osSeed = TextHelper.seed();
            osFactor = 2;
            osDivisor = osSeed;
        }
        String osKey;
        if (osSeed * osFactor % osDivisor != 0) {
            osKey = StringCodec.decode(37, "");
        } else {
            osKey = "";
        }
        int parsedOs = Integer.parseInt("0");
        int idState = 11;
        String osText;
        int osState;
        if (parsedOs != 0) {
            osText = "0";
            osState = 11;
        } else {
            osKey = TextHelper.decode(osKey, 2397);
            osState = 9;
            osText = "0";
        }
        if (osState != 0) {
            target.putString(osKey, DeviceUtils.normalizeVersion(Build.VERSION.RELEASE));
            osText = "0";
        }

        // app version name
        int versionSeed;
        PrefsHelper versionTarget;
        if (Integer.parseInt(osText) != 0) {
            versionSeed = 1;
            versionTarget = null;
        } else {
            versionSeed = TextHelper.seed();
            versionTarget = this;
        }
        String versionKey;
        if (versionSeed * 3 % versionSeed == 0) {
            versionKey = "";
        } else {
            versionKey = StringCodec.decode(82, "");
        }
        String versionText;
        int versionState;
        if (Integer.parseInt("0") != 0) {
            versionText = "0";
            versionState = 13;
        } else {
            versionKey = TextHelper.decode(versionKey, -4);
            versionText = "0";
            versionState = 7;
        }
        if (versionState != 0) {
            versionTarget.putString(versionKey, appVersion);
            versionText = "0";
        }

        // title string
        int titleKeySeed;
        int titleKeyDivisor;
        PrefsHelper titleTarget;
        if (Integer.parseInt(versionText) != 0) {
            titleKeySeed = 1;
            titleKeyDivisor = 1;
            titleTarget = null;
        } else {
            titleKeySeed = TextHelper.seed();
            titleTarget = this;
            titleKeyDivisor = titleKeySeed;
        }
        String titleKey;
        if (titleKeySeed * 2 % titleKeyDivisor != 0) {
            titleKey = TextHelper.decode("", 111);
        } else {
            titleKey = "";
        }
        String titleText;
        if (Integer.parseInt("0") != 0) {
            titleText = "0";
        } else {
            titleKey = TextHelper.decode(titleKey, 57);
            titleStoreState = 14;
            titleText = "0";
        }
        if (titleStoreState != 0) {
            titleTarget.putString(titleKey, title);
            titleText = "0";
        }

        // product title argument
        int productSeed;
        int productDivisor;
        PrefsHelper productTarget;
        if (Integer.parseInt(titleText) != 0) {
            productSeed = 1;
            productDivisor = 1;
            productTarget = null;
        } else {
            productSeed = TextHelper.seed();
            productTarget = this;
            productDivisor = productSeed;
        }
        String productKey;
        if (productSeed * 3 % productDivisor == 0) {
            productKey = "";
        } else {
            productKey = StringCodec.decode(2, "");
        }
        String productText;
        int productState;
        if (Integer.parseInt("0") != 0) {
            productText = "0";
            productState = 6;
        } else {
            productKey = TextHelper.decode(productKey, 4);
            productState = 5;
            productText = "0";
        }
        if (productState != 0) {
            productTarget.putString(productKey, productTitle);
            productText = "0";
        }

        // version package argument
        int packageSeed;
        int packageDivisor;
        PrefsHelper packageTarget;
        if (Integer.parseInt(productText) != 0) {
            packageSeed = 1;
            packageDivisor = 1;
            packageTarget = null;
        } else {
            packageSeed = TextHelper.seed();
            packageTarget = this;
            packageDivisor = packageSeed;
        }
        String packageKey;
        if (packageSeed * 2 % packageDivisor != 0) {
            packageKey = TextHelper.decode("", 81);
        } else {
            packageKey = "";
        }
        String packageText;
        int packageState;
        if (Integer.parseInt("0") != 0) {
            packageText = "0";
            packageState = 11;
        } else {
            packageKey = TextHelper.decode(packageKey, 6);
            packageState = 14;
            packageText = "0";
        }
        if (packageState != 0) {
            packageTarget.putString(packageKey, versionPackage);
            packageText = "0";
        }

        // debug log of both arguments
        int logSeed;
        int logDivisor;
        int logFactor;
        if (Integer.parseInt(packageText) != 0) {
            logSeed = 1;
            logDivisor = 1;
            logFactor = 1;
        } else {
            logSeed = TextHelper.seed();
            logDivisor = logSeed;
            logFactor = 4;
        }
        String logTag;
        if (logSeed * logFactor % logDivisor == 0) {
            logTag = "";
        } else {
            logTag = StringCodec.decode(15, "");
        }
        String logText;
        int logState;
        if (Integer.parseInt("0") != 0) {
            logText = "0";
            logState = 5;
        } else {
            logTag = TextHelper.decode(logTag, 44);
            logState = 4;
            logText = "0";
        }
        StringBuilder builder;
        if (logState != 0) {
            builder = new StringBuilder();
            logText = "0";
        } else {
            builder = null;
        }
        int prefixSeed;
        int prefixDivisor;
        int prefixFactor;
        if (Integer.parseInt(logText) != 0) {
            prefixSeed = 1;
            prefixDivisor = 1;
            prefixFactor = 1;
        } else {
            prefixSeed = TextHelper.seed();
            prefixDivisor = prefixSeed;
            prefixFactor = 2;
        }
        String prefix;
        if (prefixSeed * prefixFactor % prefixDivisor == 0) {
            prefix = "";
        } else {
            prefix = StringCodec.decode(120, "");
        }
        builder.append(Integer.parseInt("0") == 0 ? TextHelper.decode(prefix, 107) : prefix);
        builder.append(productTitle);
        int separatorSeed;
        int separatorDivisor;
        if (Integer.parseInt("0") != 0) {
            separatorSeed = 1;
            separatorDivisor = 1;
            separatorFactor = 1;
        } else {
            separatorSeed = TextHelper.seed();
            separatorDivisor = separatorSeed;
        }
        String separator;
        if (separatorSeed * separatorFactor % separatorDivisor != 0) {
            separator = StringCodec.decode(86, "");
        } else {
            separator = "";
        }
        String appendText;
        int appendState;
        if (Integer.parseInt("0") != 0) {
            appendText = "0";
            appendState = 11;
        } else {
            separator = TextHelper.decode(separator, 5);
            appendState = 4;
            appendText = "0";
        }
        int counter;
        if (appendState != 0) {
            builder.append(separator);
            builder.append(versionPackage);
            appendText = "0";
            counter = 0;
        } else {
            counter = appendState + 14;
        }
        if (Integer.parseInt(appendText) != 0) {
            counter += 12;
        } else {
            builder.append("");
            counter += 11;
            appendText = "0";
        }
        PrefsHelper idTarget;
        if (counter != 0) {
            Logger.debug(logTag, builder.toString());
            idTarget = this;
            appendText = "0";
        } else {
            idTarget = null;
        }

        // Android ID
        int idDivisor;
        int idSeed;
        int idFactor;
        if (Integer.parseInt(appendText) != 0) {
            idDivisor = 1;
            idSeed = 1;
            idFactor = 1;
        } else {
            idSeed = TextHelper.seed();
            idFactor = 2;
            idDivisor = idSeed;
        }
        String idKey;
        if (idSeed * idFactor % idDivisor != 0) {
            idKey = TextHelper.decode("", 42);
        } else {
            idKey = "";
        }
        if (Integer.parseInt("0") == 0) {
            idKey = TextHelper.decode(idKey, 125);
            idState = 4;
        }
        if (idState != 0) {
            idTarget.putString(idKey, getAndroidId());
        }

        // an empty value removes the key
        if (isThirdPartyImeActive()) {
            int check = TextHelper.seed();
            String imeKey;
            if (check * 3 % check != 0) {
                imeKey = TextHelper.decode("", 105);
            } else {
                imeKey = "";
            }
            putString(Integer.parseInt("0") == 0 ? TextHelper.decode(imeKey, 105) : imeKey, "");
        } else {
            int check = TextHelper.seed();
            String imeKey;
            if (check * 4 % check != 0) {
                imeKey = StringCodec.decode(92, "");
            } else {
                imeKey = "";
            }
            putString(Integer.parseInt("0") == 0 ? TextHelper.decode(imeKey, 4) : imeKey, "");
        }
    }
    
    /**
     * Get an integer resource value by its name.
     * If the resource ID is 0 (not found), it logs a warning and returns -1.
     *
     * @param resourceName   The name of the integer resource to retrieve
     * @return               The retrieved integer resource value or -1 if not found
     */
    public int getResourceInt(String resourceName) {
        int resourceId = getIntegerId(resourceName);
        if (resourceId == 0) {
            int parsed = Integer.parseInt("0");
            int seed = 1;
            int check;
            int divisor;
            int tagIndex;
            if (parsed != 0) {
                check = 1;
                divisor = 1;
                tagIndex = 1;
            } else {
                check = StringCodec.seed();
                tagIndex = 703;
                divisor = check;
            }
            String tag = StringCodec.decode(tagIndex,
                    check * 2 % divisor != 0 ? TextHelper.decode("", 93)
                    : "");
            int state;
            int messageIndex;
            if (Integer.parseInt("0") != 0) {
                state = 7;
                messageIndex = 1;
            } else {
                messageIndex = -15;
                state = 9;
            }
            int factor;
            int seedDivisor;
            if (state != 0) {
                seed = StringCodec.seed();
                factor = 5;
                seedDivisor = seed;
            } else {
                factor = 1;
                seedDivisor = 1;
            }
            Logger.warn(tag,
                    StringCodec.decode(messageIndex,
                    seed * factor % seedDivisor == 0 ? ""
                    : TextHelper.decode("",
                    75)));
            return -1;
        }

        return resources.getInteger(resourceId);
    }

    /*
     * Returns the Android ID setting of this device.
     * @return The Android ID as a String
     */
    public final String getAndroidId() {
        Context ctx = this.context;
        int seed;
        ContentResolver contentResolver;
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            contentResolver = null;
        } else {
            contentResolver = ctx.getContentResolver();
            seed = TextHelper.seed();
        }
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }

    /**
     * Store a string value in preferences, with optional encryption.
     * If the value is null or empty, the key is removed from preferences.
     *
     * @param key            The key to store the value under
     * @param value          The value to store
     * @param encrypt        Flag indicating whether to encrypt the value before storing
     * @return               true if the change was committed, false otherwise or if the key is empty
     */
    public boolean storeString(String key, String value, boolean encrypt) {
        SharedPreferences.Editor editor = prefs.edit();

        if (key == null || key.isEmpty()) {
            return false;
        }

        if (value == null || value.isEmpty()) {
            editor.remove(key);
        } else {
            String valueToStore;
            if (encrypt) {
                StorageWrapper storageWrapper = new StorageWrapper(
                        new SecureStore(context));
                valueToStore = storageWrapper.getString(value);
            } else {
                valueToStore = value;
            }
            editor.putString(key, valueToStore);
        }

        return editor.commit();
    }
}
