/*
 * Key, value and type setting, fixed once built, with a prompt flag, plus two shared lookup
 * strings.
 */
package app.approval;

import app.text.TextCodec;

/**
 * Configuration setting object
 */
public class ConfigEntry {
	/**
	 * Static and non-final, so both values are shared by every instance and can be reassigned; the
	 * static block below sets them at class initialization.
	 */
	public static String lookupKey;
	public static String lookupName;

	private String key;
	private String value;
	private String type;
	/**
	 * This false default is always overwritten, because the only constructor assigns the flag.
	 */
	private boolean keyIsInPrompt = false;

	public ConfigEntry(String key, String value, String type,
			boolean keyIsInPrompt) {
		this.key = key;
		this.value = value;
		this.type = type;
		this.keyIsInPrompt = keyIsInPrompt;
	}

	static {
		lookupKey = TextCodec.decode(5, "acsi`fx@llj|Rzvw~Xbu{\u007fi");
		lookupName = TextCodec.decode(173, "Nfjsz[~urs");
	}

	public String getKey() {
		return key;
	}
	public boolean getKeyIsInPrompt() {
		return keyIsInPrompt;
	}
	public String getType() {
		return type;
	}
	public String getValue() {
		return value;
	}
}
