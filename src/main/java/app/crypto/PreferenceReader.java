/*
 * Reads integers and strings through a PreferenceStore obtained from ServiceLocator when the
 * reader is created. The default getters derive their key from TextHelper.transformText with a
 * fixed number: 533 for the integer, 22 for the string. String reads, including getString, go
 * through PreferenceStore.decrypt rather than its getString.
 */
package app.crypto;

import app.di.ServiceLocator;
import app.lifecycle.TextHelper;
import app.text.TextDecoder;

public class PreferenceReader {
	/**
	 * Looked up once per instance, during construction.
	 */
	public PreferenceStore store = ServiceLocator.findService(PreferenceStore.class);

	public int getInt(String key) {
		return store.getInt(key);
	}

	public int getDefaultInt() {
		PreferenceStore store = this.store;
		int flag = Integer.parseInt("0");
		int check = 1;
		int stage;
		int key;
		if (flag != 0) {
			stage = 7;
			key = 1;
		} else {
			// flag is zero, so key 533 and stage 9 are used; stage then makes the divisor the
			// checkValue result with factor 3.
			key = 533;
			stage = 9;
		}
		int factor;
		int divisor;
		if (stage != 0) {
			check = TextHelper.checkValue();
			factor = 3;
			divisor = check;
		} else {
			factor = 1;
			divisor = 1;
		}
		return store.getInt(
				TextHelper.transformText(key, (check * factor % divisor == 0 ? "" : TextDecoder.transformText("", 43))));
	}

	public String getDefaultString() {
		PreferenceStore store = this.store;
		int flag = Integer.parseInt("0");
		int factor = 4;
		int check = 1;
		int stage;
		int key;
		if (flag != 0) {
			stage = 12;
			key = 1;
		} else {
			// flag is zero, so key 22 is used and factor stays 4.
			key = 22;
			stage = 4;
		}
		int divisor;
		if (stage != 0) {
			check = TextHelper.checkValue();
			divisor = check;
		} else {
			divisor = 1;
			factor = 1;
		}
		return store.decrypt(TextHelper.transformText(key, (check * factor % divisor != 0 ? TextDecoder.transformText("", 116) : "")));
	}

	public String getString(String key) {
		// Goes through decrypt, which reads via the delegate's getResourceString, not the plain
		// stored string.
		return this.store.decrypt(key);
	}
}
