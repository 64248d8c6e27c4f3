/*
 * Static helpers for Android device and UI chores: hiding the soft keyboard, reading ANDROID_ID,
 * spotting an IME submit, checking the camera feature and menu key, and trimming version strings.
 * The install ID is read from the PreferenceStore found through ServiceLocator. It is created once
 * from SecureRandom and saved under PreferenceStore.installIdKey, so later calls return the stored
 * value. A static block fills two maps from TextHelper output and places them in lookupTables.
 */
package app.crypto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.text.TextDecoder;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceUtils {

	 /**
	  * Holds primaryMap at index 0 and sharedMap at index 1 once the static block has run.
	  */
	 public static List<Map<String, String>> lookupTables = new ArrayList<>();

	 public static Map<String, String> sharedMap = new HashMap<>();

	 public static Map<String, String> primaryMap = new HashMap<>();

	public static void hideKeyboard(Activity activity) {
		View view = activity.getWindow().getCurrentFocus();

		// Falls back to the activity's content root when nothing has focus, so a window token is
		// still available.
		if (view == null)
			view = activity.findViewById(android.R.id.content);

		int check = TextDecoder.checkValue();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService("input_method");
		// Flag 0 hides the keyboard with no extra conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static String getAndroidId(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		int check;
		int factor;
		int divisor;
		if (Integer.parseInt("0") != 0) {
			check = 1;
			factor = 1;
			divisor = 1;
		} else {
			check = TextDecoder.checkValue();
			factor = 2;
			divisor = check;
		}
		// Returns whatever the secure settings provider holds for ANDROID_ID on this device.
		String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
		return androidId;
	}

	public static boolean isImeSubmit(int actionId, KeyEvent keyEvent) {
        // && binds tighter than ||, so IME_ACTION_GO is accepted with any event; otherwise only a
        // non-null Enter key-down event counts.
        return actionId == EditorInfo.IME_ACTION_GO || keyEvent != null
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN
				&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

	public static String getInstallId(Context context) {
        // The parsed flag is always zero, so the store always comes from ServiceLocator.
        PreferenceStore store = Integer.parseInt("0") == 0 ?
                ServiceLocator.findService(PreferenceStore.class) : null;
		String installId = store.getString(PreferenceStore.installIdKey);
		// A missing ID is generated and saved before returning, so the first call creates it and
		// later calls read the same value back.
		if (installId == null) {
			installId = DeviceUtils.generateRandomId();
			store.putString(PreferenceStore.installIdKey, installId);
		}

		return installId;
	}

	public static boolean needsSoftwareMenu(Context context) {
		// isBuildValid always returns true, so buildInvalid is false.
		boolean buildInvalid = !isBuildValid();
		// isRuntimeValid always returns true, so the result equals hasPermanentMenuKey: true on a
		// device with a hardware menu key, false otherwise.
		if (isRuntimeValid() && ViewConfiguration.get(context).hasPermanentMenuKey()) {
			return true;
		}
		return buildInvalid;
	}

	public static boolean hasSystemFeature(Context context) {
		PackageManager packageManager = context.getPackageManager();
		int check = TextHelper.checkValue();
        // Asks only about the camera feature, whatever the method name suggests.
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	public static boolean isRuntimeValid() {
		return true;
	}

	public static boolean isBuildValid() {
		return true;
	}

	public static String normalizeVersion(String version) {
		String[] versionParts;
		try {
			int check = TextHelper.checkValue();
			// A null version throws here and the method returns an empty string.
			versionParts = version.split("\\.");
		} catch (Exception e) {
			return "";
		}
		StringBuilder normalized = new StringBuilder();
		boolean abort = false;
		// Keeps leading all-digit parts joined by dots. Tracing "1.2.3b.4": "1" and "2" are kept,
		// "3b" yields its digit prefix "3" and sets abort, giving "1.2.3". An empty part such as
		// the middle of "1..2" stops the loop, giving "1". A leading non-digit as in "v1" gives
		// "".
		for (int i = 0; i < versionParts.length && !abort; i++) {
			String part = versionParts[i];
			StringBuilder finalPart = new StringBuilder();
			for (int j = 0; j < part.length(); j++) {
				if (!Character.isDigit(part.charAt(j))) {
					abort = true;
					break;
				}
				finalPart.append(part.charAt(j));
			}
			// An empty digit run ends the result here, so nothing more is appended after it.
			if (finalPart.toString().equals("")) break;
			if (normalized.length() != 0) normalized.append('.');
			normalized.append(finalPart);
		}
		return normalized.toString();
	}

    /** Generates a random install identifier from 6 random bytes, each formatted in turn.
     *
     * @return     The generated install ID as a string
     */
    public static String generateRandomId() {
        SecureRandom secureRandom = new SecureRandom();
        String digits = "0";
        int flag = Integer.parseInt("0");
        StringBuilder sb = null;
        int stage;
        String fallback;
        byte[] bytes;
        if (flag != 0) {
            stage = 4;
            fallback = "0";
            secureRandom = null;
            bytes = null;
        } else {
            bytes = new byte[6];
            fallback = "0";
            stage = 5;
        }
        if (stage != 0) {
            secureRandom.nextBytes(bytes);
        } else {
            bytes = null;
            digits = fallback;
        }

        if (Integer.parseInt(digits) == 0) {
            // The capacity of 18 covers the 12 hex characters produced below.
            sb = new StringBuilder(18);
        }
        for (byte b : bytes) {
            // Appending an empty string adds no separator, so the hex pairs are joined directly.
            if (sb.length() > 0)
                sb.append("");
            int check = TextDecoder.checkValue();
            // %02X prints a Byte as an unsigned, uppercase, zero-padded pair; for example -1
            // becomes FF and 10 becomes 0A.
            sb.append(
                    String.format("%02X",
                            Byte.valueOf(b)));
        }

        String installId = sb.toString();
        return installId;
    }

    static {
        // Every put below uses the same key, so each replaces the one before. sharedMap ends with
        // one value and primaryMap with only the value from its last put.
        int check = TextHelper.checkValue();
        sharedMap.put("", TextHelper.transformText(98, (check * 2 % check != 0 ? TextHelper.transformText(1, "") : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(112, (check * 3 % check == 0 ? "" : TextHelper.transformText(25, ""))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(-28, (check * 4 % check == 0 ? "" : TextDecoder.transformText("", 34))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(3, (check * 3 % check == 0 ? "" : TextHelper.transformText(88, ""))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(208, (check * 4 % check == 0 ? "" : TextDecoder.transformText("", 76))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(109, (check * 5 % check != 0 ? TextHelper.transformText(75, "") : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(50, (check * 5 % check == 0 ? "" : TextDecoder.transformText("", 51))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(5, (check * 4 % check != 0 ? TextHelper.transformText(5, "") : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(15, (check * 2 % check != 0 ? TextDecoder.transformText("", 112) : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(6, (check * 5 % check == 0 ? "" : TextDecoder.transformText("", 94))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(107, (check * 3 % check == 0 ? "" : TextHelper.transformText(67, ""))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(361, (check * 3 % check != 0 ? TextDecoder.transformText("", 64) : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(46, (check * 2 % check != 0 ? TextHelper.transformText(102, "") : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(-62, (check * 3 % check == 0 ? "" : TextHelper.transformText(14, ""))));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(179, (check * 5 % check != 0 ? TextDecoder.transformText("", 10) : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(21, (check * 5 % check != 0 ? TextHelper.transformText(89, "") : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(170, (check * 4 % check != 0 ? TextHelper.transformText(13, "") : "")));
        check = TextHelper.checkValue();
        primaryMap.put("", TextHelper.transformText(1239, (check * 2 % check == 0 ? "" : TextDecoder.transformText("", 7))));

        // Indexed adds on the empty list fix primaryMap at 0 and sharedMap at 1.
        lookupTables.add(0, primaryMap);
        lookupTables.add(1, sharedMap);
    }
}
