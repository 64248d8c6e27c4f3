/*
 * Holds a process-wide debug switch in a mutable static field and four helpers that read or write
 * boolean flags, stored as strings, in the PreferenceStore obtained from ServiceLocator. Each
 * helper builds its preference key at call time by passing a literal through TextTransformer or
 * TextHelper.
 */
package app.fingerprint;

import app.crypto.PreferenceStore;
import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.text.TextTransformer;

public class DebugSettings {
    /**
     * Starts as true and is shared by every caller in the process; code can assign it directly as
     * well as through setEnabled.
     */
    public static boolean enabled = true;

    public static boolean isEnabled(){
        return enabled;
    }

    public static void setEnabled(boolean enabled){
        DebugSettings.enabled = enabled;
    }

    public static boolean isBiometricLocked(){
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        // For a non-zero seed where seed * 2 does not overflow, the remainder is 0, so the literal
        // branch is taken; a zero seed makes % throw ArithmeticException. Boolean.valueOf gives
        // true only for the text "true" in any letter case, so an absent or other value reads as
        // false.
        int seed = TextTransformer.seed();
        // preference keys are decoded at runtime
        return Boolean.valueOf(store.getStringFlagged(TextTransformer.transformText(4,
                seed * 2 % seed != 0 ? TextTransformer.transformText(6, "") : "jjrnn`ijxdaaY\u007ffa{F~xow"), false));
    }

    public static void resetBiometricLock(){
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        int seed = TextHelper.seed();
        // Writes String.valueOf(true), which is "true", so a Boolean.valueOf read of the same key
        // afterwards yields true.
        store.putString(TextHelper.decode(seed * 3 % seed != 0 ? TextTransformer.transformText(14, "")
                : "iebcjdc{p]{bewJrtks", 299), String.valueOf(true));
    }

    public static boolean isSecureModeOn(){
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        int seed = TextTransformer.seed();
        return Boolean.valueOf(store.getStringFlagged(TextTransformer.transformText(1155,
                seed * 3 % seed == 0 ? "amjkb|{chEcz}\u007fBz|c{" : TextHelper.decode("", 100)), false));
    }

    public static void resetSecureMode(){
        PreferenceStore store = ServiceLocator.getService(PreferenceStore.class);
        int seed = TextHelper.seed();
        store.putString(TextHelper.decode(seed * 4 % seed == 0 ? "qoukemfgsafdBby|`Cy}dz"
                : TextHelper.decode("", 111), 1311), String.valueOf(true));
    }
}
