/*
 * Configuration record of three required strings and an optional list of strings, built either
 * directly or from a JSONObject whose keys are produced through TextHelper when the class loads.
 * Equality and the text form use only the three strings, never the list.
 */
package app.strings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lifecycle.TextHelper;
import codec.StringCodec;

public class ConfigEntry {
    public String first;
    public String second;
    public String third;
    public List<String> items;

    /**
     * Leaves items null; only the JSON constructor creates the list.
     */
    public ConfigEntry(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * A missing required key makes getString throw, which surfaces as an IllegalArgumentException;
     * when parsing succeeds, items is a list, empty if the list key is absent.
     */
    public ConfigEntry(JSONObject json) {
        try {
            first = json.getString(firstKey);
            second = json.getString(secondKey);
            third = json.getString(thirdKey);
            items = new ArrayList<>();
            if (json.has(listKey)) {
                JSONArray arr = json.getJSONArray(listKey);
                // Elements are added in array order; one that cannot be read as a string throws
                // and fails the whole entry.
                for (int i = 0; i < arr.length(); i++) items.add(arr.getString(i));
            }
        } catch (JSONException e) { throw new IllegalArgumentException(StringCodec.decode("", -2)); }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConfigEntry)) return false;
        
        ConfigEntry other = (ConfigEntry) o;
        // The items list is ignored, so two entries with the same three strings but different
        // lists are equal.
        return other.first.equals(first) && other.second.equals(second) && other.third.equals(third);
    }

    @Override
    public String toString() {
        // Places the three strings between four fixed pieces of text from TextHelper.
        StringBuilder sb = new StringBuilder();
        sb.append(TextHelper.transformText(4, ""));
        sb.append(first);
        sb.append(TextHelper.transformText(59, ""));
        sb.append(second);
        sb.append(TextHelper.transformText(1591, ""));
        sb.append(third);
        sb.append(TextHelper.transformText(65, ""));
        return sb.toString();
    }

    // JSON field keys
    public static String firstKey = TextHelper.transformText(3363, "");
    /**
     * Static fields are set when the class loads, before any instance exists, so the JSON
     * constructor can use these keys even though they are declared after it.
     */
    public static String secondKey = TextHelper.transformText(-66, "");
    public static String thirdKey = TextHelper.transformText(33, "");
    public static String listKey = TextHelper.transformText(127, "");
}
