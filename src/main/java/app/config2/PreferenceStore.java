/*
 * Persists request options, a serialized Request session, an enabled flag and a deprecated string
 * value in one SharedPreferences file. Each key is computed at call time through TextHelper or
 * TextCodec transformText instead of being held as a constant, so a read and a write of one entry
 * must derive the key the same way. Sessions pass through SettingsCodec: saveSession serializes,
 * readSession parses strictly, and loadSession pairs readSession with buildSession to reset
 * per-run fields. Malformed or wrongly typed entries are removed and defaults returned instead of
 * throwing to the caller.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.TraceConfig;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.text.TextCodec;

import org.json.JSONException;

public class PreferenceStore {

    /**
     * Built once in the static block from TraceConfig.prefix plus a derived suffix, and used as
     * the tag for every debug log call in this class.
     */
    public static final String logTag;
    /**
     * Backing store for every read and write here; open supplies it from a Context, or a caller
     * can pass one directly to the constructor.
     */
    public final SharedPreferences prefs;
    /**
     * Converts sessions to and from strings: readSession calls parseStrict and saveSession calls
     * serialize.
     */
    public final SettingsCodec converter;

    static {
        String prefix = TraceConfig.prefix;
        int seed = TextHelper.randomOffset();
        logTag = prefix + TextHelper.transformText(seed * 2 % seed != 0 ? TextHelper.transformText("", 79) : "", 533);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is private to the app; the file name is derived
     * the same way as the keys.
     */
    public static PreferenceStore open(Context context, SettingsCodec converter) {
        int seed = TextHelper.randomOffset();
        SharedPreferences prefs = context.getSharedPreferences(TextHelper.transformText(seed * 5 % seed == 0 ? "" : TextHelper.transformText("", 19), 671), 0);
        return new PreferenceStore(prefs, converter);
    }

    public PreferenceStore(SharedPreferences prefs, SettingsCodec converter) {
        this.prefs = prefs;
        this.converter = converter;
    }

    /**
     * Stages four entries on one editor and commits them with a single apply, so the settings land
     * together; apply updates memory at once and writes to disk in the background. The nullable
     * verified flag is stored as an int, null becoming -1, true 1 and false 0, which loadSettings
     * maps back.
     */
    public void saveSettings(RequestOptions options) {
        SharedPreferences.Editor editor;
        int seed;
        if (Integer.parseInt("0") != 0) {
            editor = null;
            seed = 1;
        } else {
            editor = prefs.edit();
            seed = TextHelper.randomOffset();
        }
        String key = seed * 4 % seed == 0 ? "" : TextHelper.transformText("", 111);
        if (Integer.parseInt("0") == 0) {
            key = TextHelper.transformText(key, 605);
        }
        editor = editor.putBoolean(key, options.isSecure());

        seed = Integer.parseInt("0") != 0 ? 1 : TextHelper.randomOffset();
        key = seed * 3 % seed != 0 ? TextCodec.transformText(21, "") : "";
        if (Integer.parseInt("0") == 0) {
            key = TextHelper.transformText(key, 825);
        }
        // The connection is stored by enum constant name so loadSettings can restore it with
        // valueOf; renaming a constant makes older stored names fail to load.
        String connection = options.getConnection().name();
        if (Integer.parseInt("0") != 0) {
            seed = 1;
        } else {
            editor = editor.putString(key, connection);
            seed = TextHelper.randomOffset();
        }

        key = seed * 4 % seed == 0 ? "" : TextHelper.transformText("", 60);
        if (Integer.parseInt("0") == 0) {
            key = TextHelper.transformText(key, -64);
        }
        editor = editor.putBoolean(key, options.isCacheable());

        Boolean verifiedObj = options.getVerified();
        if (verifiedObj == null) {
            int verifiedSeed = TextHelper.randomOffset();
            editor.putInt(TextHelper.transformText(verifiedSeed * 2 % verifiedSeed == 0 ? "" : TextCodec.transformText(93, ""), 120), -1);
        } else {
            int verifiedVal = verifiedObj ? 1 : 0;
            int verifiedSeed = TextHelper.randomOffset();
            editor.putInt(TextHelper.transformText(verifiedSeed * 5 % verifiedSeed != 0 ? TextHelper.transformText("", 78) : "", 119), verifiedVal);
        }
        editor.apply();
    }

    /**
     * Returns null when no session entry exists or when the stored text fails parseStrict. In the
     * failure case the entry is removed through clearSession, so the next call sees no session
     * instead of failing on the same data again.
     */
    public final Request readSession() {
        int seed = Integer.parseInt("0") != 0 ? 1 : TextHelper.randomOffset();
        if (!prefs.contains(TextHelper.transformText(seed * 4 % seed == 0 ? "" : TextCodec.transformText(125, ""), -42))) {
            return null;
        }
        seed = TextHelper.randomOffset();
        String sessionKey = seed * 4 % seed == 0 ? "" : TextCodec.transformText(94, "");
        String sessionData = getString(Integer.parseInt("0") == 0 ? TextHelper.transformText(sessionKey, -59) : sessionKey, null);
        // The raw stored session string is logged only when TraceConfig.debug is set.
        if (TraceConfig.debug) {
            int logSeed = Integer.parseInt("0") != 0 ? 1 : TextHelper.randomOffset();
            String message = logSeed * 5 % logSeed != 0 ? TextHelper.transformText("", 123) : "";
            AppUtils.logDebug(logTag, (Integer.parseInt("0") == 0 ? TextHelper.transformText(message, 26) : message) + sessionData);
        }

        try {
            return converter.parseStrict(sessionData);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                int logSeed = TextHelper.randomOffset();
                AppUtils.logError(logTag, TextHelper.transformText(logSeed * 3 % logSeed != 0 ? TextHelper.transformText("", 18) : "", 943), e);
            }
            clearSession();
            return null;
        }
    }

    /**
     * Yields true when the flag was never written, and also when getBoolean finds a value of
     * another type and removes it.
     */
    public boolean isEnabled() {
        int seed = Integer.parseInt("0") != 0 ? 1 : TextCodec.randomOffset();
        String key = TextCodec.transformText(Integer.parseInt("0") != 0 ? 1 : 6,
                        seed * 3 % seed != 0 ? TextCodec.transformText(104, "") : "");
        return getBoolean(key, true);
    }

    public void setEnabled(boolean enabled) {
        SharedPreferences.Editor editor;
        int offset;
        if (Integer.parseInt("0") != 0) {
            editor = null;
            offset = 0;
        } else {
            editor = prefs.edit();
            offset = 44 + 2;
        }
        int seed = TextCodec.randomOffset();
        editor.putBoolean(TextCodec.transformText(offset, seed * 3 % seed != 0 ? TextHelper.transformText("", 103) : ""), enabled)
                .apply();
    }

    /**
     * Removes a single entry with one apply; setStoredValue calls it when handed its reset value.
     */
    @Deprecated
    public void clearStored() {
        SharedPreferences.Editor editor;
        int seed;
        if (Integer.parseInt("0") != 0) {
            editor = null;
            seed = 1;
        } else {
            editor = prefs.edit();
            seed = TextHelper.randomOffset();
        }
        editor.remove(TextHelper.transformText(seed * 4 % seed != 0 ? TextHelper.transformText("", 53) : "", 158))
                .apply();
    }

    /**
     * Returns the stored string, or a derived default when the entry is absent; an entry of
     * another type is removed by getString and the default is returned.
     */
    @Deprecated
    public String getStoredValue() {
        int seed = Integer.parseInt("0") != 0 ? 1 : TextCodec.randomOffset();
        String key = TextCodec.transformText(Integer.parseInt("0") != 0 ? 1 : 89, seed * 3 % seed == 0 ? "" : TextHelper.transformText("", 81));
        int defaultOffset = Integer.parseInt("0") != 0 ? 1 : -2;
        int defaultSeed = TextCodec.randomOffset();
        return getString(
                key,
                TextCodec.transformText(defaultOffset, defaultSeed * 2 % defaultSeed == 0 ? "" : TextCodec.transformText(48, "")));
    }

    /**
     * Starts from oldSession's builder when one exists, otherwise from a fresh builder with
     * clientVersion, so clientVersion is not applied to an existing session. The enabled argument
     * can only force false; true keeps what the old session held. Per-run fields are then reset:
     * timestamp 0, attempts 1, status 1, pending false, index -1.
     */
    public final Request buildSession(Request oldSession, int clientVersion, boolean enabled) {
        Request.SessionBuilder builder;
        if (oldSession != null) {
            builder = oldSession.toBuilder();
        } else {
            builder = new Request.SessionBuilder().setClientVersion(clientVersion);
        }
        if (!enabled) {
            builder = builder.setEnabled(false);
        }

        builder = builder.setTimestamp(0L);
        // Status ends up 1 together with attempts, because the branch below sets both before
        // setStatus is called.
        int status = 0;
        if (Integer.parseInt("0") == 0) {
            builder = builder.setAttempts(1);
            status = 1;
        }
        builder = builder.setStatus(status);
        builder = builder.setPending(false);
        builder = builder.setIndex(-1);

        return builder.build();
    }

    /**
     * The built session is returned but not written back; callers persist it with saveSession.
     * Example: with nothing stored, loadSession(7, false) gives a new session with client version
     * 7, enabled false, attempts 1 and index -1.
     */
    public Request loadSession(int clientVersion, boolean enabled) {
        Request oldSession = readSession();
        Request session = buildSession(oldSession, clientVersion, enabled);

        return session;
    }

    /**
     * serialize runs before putString, so a JSONException leaves no session value staged and the
     * catch stages a removal instead; apply is reached on both paths.
     */
    public void saveSession(Request session) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            int seed = TextCodec.randomOffset();
            editor.putString(TextCodec.transformText(4, seed * 3 % seed != 0 ? TextHelper.transformText("", 101) : ""), converter.serialize(session));
        } catch (JSONException e) {
            if (TraceConfig.debug) {
                int logSeed = Integer.parseInt("0") != 0 ? 1 : TextCodec.randomOffset();
                AppUtils.logError(logTag, TextCodec.transformText(Integer.parseInt("0") != 0 ? 1 : -10, logSeed * 4 % logSeed != 0 ? TextHelper.transformText("", 51) : ""), e);
            }
            int seed = TextCodec.randomOffset();
            String key = TextCodec.transformText(1265, seed * 5 % seed != 0 ? TextCodec.transformText(7, "") : "");
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * A value equal to a derived string counts as a reset and removes the entry through
     * clearStored; any other value is stored as given.
     */
    @Deprecated
    public void setStoredValue(String value) {
        int seed = Integer.parseInt("0") != 0 ? 1 : TextCodec.randomOffset();
        String testValue = TextCodec.transformText(Integer.parseInt("0") != 0 ? 1 : 413, seed * 5 % seed != 0 ? TextHelper.transformText("", 101) : "");
        if (testValue.equals(value)) {
            clearStored();
        } else {
            SharedPreferences.Editor editor;
            int offset;
            if (Integer.parseInt("0") != 0) {
                editor = null;
                offset = 0;
            } else {
                editor = prefs.edit();
                offset = 27 * 25;
            }
            seed = TextCodec.randomOffset();
            editor.putString(TextCodec.transformText(offset,
                            seed * 3 % seed != 0 ? TextCodec.transformText(86, "") : ""), value)
                    .apply();
        }
    }

    /**
     * Removes the session entry with one apply; readSession calls it after a failed parse.
     */
    public void clearSession() {
        SharedPreferences.Editor editor;
        int seed;
        if (Integer.parseInt("0") != 0) {
            editor = null;
            seed = 1;
        } else {
            editor = prefs.edit();
            seed = TextHelper.randomOffset();
        }
        String key = TextHelper.transformText(seed * 5 % seed != 0 ? TextHelper.transformText("", 7) : "", 129);
        editor.remove(key)
                .apply();
    }

    /**
     * Removes four entries on one editor with a single apply at the end; loadSettings calls it
     * when reading settings throws. Each key's offset comes from arithmetic, for example 971 / 149
     * truncates to 6 for the first key.
     */
    public void clearAll() {
        SharedPreferences.Editor editor;
        int dividend;
        int divisor;
        if (Integer.parseInt("0") != 0) {
            editor = null;
            dividend = 256;
            divisor = 256;
        } else {
            editor = prefs.edit();
            dividend = 971;
            divisor = 149;
        }
        int offset = dividend / divisor;
        int value = TextCodec.randomOffset();
        String key = TextCodec.transformText(offset, value * 4 % value == 0 ? "" : TextCodec.transformText(18, ""));

        dividend = 256;
        divisor = 0;
        if (Integer.parseInt("0") == 0) {
            editor = editor.remove(key);
            dividend = 221;
            divisor = 67;
        }
        offset = dividend / divisor;
        value = TextCodec.randomOffset();
        key = TextCodec.transformText(offset, value * 3 % value == 0 ? "" : TextCodec.transformText(108, ""));

        offset = 0;
        if (Integer.parseInt("0") == 0) {
            editor = editor.remove(key);
            offset = 116 + 120;
        }
        value = TextCodec.randomOffset();
        key = TextCodec.transformText(offset, value * 4 % value != 0 ? TextHelper.transformText("", 44) : "");

        offset = 0;
        if (Integer.parseInt("0") == 0) {
            editor = editor.remove(key);
            offset = 45 * 53;
        }
        value = TextCodec.randomOffset();
        editor.remove(TextCodec.transformText(offset, value * 3 % value != 0 ? TextHelper.transformText("", 117) : ""))
                .apply();
    }

    /**
     * Reads settings with PrivacyPolicy.STRICT supplying defaults for missing entries. Any
     * exception, such as valueOf rejecting an unknown connection name or a wrongly typed entry
     * raising ClassCastException, makes it clear the entries through clearAll and return STRICT
     * itself.
     */
    public RequestOptions loadSettings() {
        RequestOptions defaultVal = PrivacyPolicy.STRICT;

        try {
            int seed = Integer.parseInt("0") != 0 ? 1 : TextHelper.randomOffset();
            String key = seed * 5 % seed == 0 ? "" : TextHelper.transformText("", 102);
            if (Integer.parseInt("0") == 0) {
                key = TextHelper.transformText(key, 89);
            }
            boolean isSecure = prefs.getBoolean(key, defaultVal.isSecure());
            if (Integer.parseInt("0") != 0) {
                isSecure = true;
            }

            seed = TextHelper.randomOffset();
            key = seed * 5 % seed != 0 ? TextHelper.transformText("", 61) : "";
            if (Integer.parseInt("0") == 0) {
                key = TextHelper.transformText(key, 273);
            }
            String defaultConnection = defaultVal.getConnection().name();
            // valueOf throws IllegalArgumentException for a name that is not a constant of
            // BaseTransferFragment, which lands in the catch below.
            BaseTransferFragment connection = Integer.parseInt("0") != 0 ? null : BaseTransferFragment.valueOf(prefs.getString(key, defaultConnection));

            seed = TextHelper.randomOffset();
            key = seed * 2 % seed != 0 ? TextHelper.transformText("", 85) : "";
            boolean isCacheable = prefs.getBoolean(Integer.parseInt("0") == 0 ? TextHelper.transformText(key, 1505) : key, defaultVal.isSecure());

            // Caching is switched off and stored as off when the secure flag is unset
            if (!isSecure && isCacheable) {
                // The correction is written back at once with its own apply, so the stored
                // cacheable flag matches the returned options even if the caller never saves them.
                SharedPreferences.Editor editor;
                int editSeed;
                if (Integer.parseInt("0") != 0) {
                    editor = null;
                    editSeed = 1;
                } else {
                    editor = prefs.edit();
                    editSeed = TextHelper.randomOffset();
                }
                String cacheKey = editSeed * 2 % editSeed == 0 ? "" : TextCodec.transformText(32, "");
                if (Integer.parseInt("0") == 0) {
                    cacheKey = TextHelper.transformText(cacheKey, 351);
                }
                editor.putBoolean(cacheKey, false)
                    .apply();
                if (TraceConfig.debug) {
                    int logSeed = TextHelper.randomOffset();
                    AppUtils.logInfo(logTag, TextHelper.transformText(logSeed * 5 % logSeed == 0 ? "" : TextHelper.transformText("", 65), 1829));
                }
                isCacheable = false;
            }

            RequestOptions.Builder builder = new RequestOptions.Builder();
            if (Integer.parseInt("0") != 0) {
                isSecure = true;
            } else {
                builder = builder.setConnection(connection);
            }
            RequestOptions.Builder result = builder.setSecure(isSecure);

            SharedPreferences thirdPrefs;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                thirdPrefs = null;
            } else {
                thirdPrefs = prefs;
                seed = TextHelper.randomOffset();
            }
            key = seed * 2 % seed == 0 ? "" : TextHelper.transformText("", 69);
            // -1 is both the default for a missing entry and the marker saveSettings writes for
            // null.
            int verifiedInt = thirdPrefs.getInt(Integer.parseInt("0") == 0 ? TextHelper.transformText(key, 125) : key, -1);

            // Example: stored 1 gives true, 0 gives false, and -1 or a missing entry gives null;
            // any other number also reads as false.
            if (verifiedInt != -1) {
                result.setVerified(verifiedInt == 1);
            } else {
                result.setVerified(null);
            }
            result.setCacheable(isCacheable);
            return result.build();
        } catch (Exception e) {
            if (TraceConfig.debug) {
                int logSeed = TextHelper.randomOffset();
                AppUtils.logError(logTag, TextHelper.transformText(logSeed * 2 % logSeed == 0 ? "" : TextCodec.transformText(67, ""), 3), e);
            }
            clearAll();
            return defaultVal;
        }
    }

    // Removes the entry when it holds a value of another type
    public final boolean getBoolean(String key, boolean defValue) {
        // SharedPreferences throws ClassCastException when the entry holds another type; after the
        // removal the caller gets defValue just as for a missing key, and later reads no longer
        // throw.
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            prefs.edit()
                    .remove(key)
                    .apply();
            return defValue;
        }
    }

    // Removes the entry when it holds a value of another type
    public final String getString(String key, String defValue) {
        // Same recovery as getBoolean; readSession and getStoredValue read through this method so
        // a wrongly typed entry cannot escape as an exception.
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            prefs.edit()
                    .remove(key)
                    .apply();
            return defValue;
        }
    }
}
