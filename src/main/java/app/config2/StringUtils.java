/*
 * String helpers built on trimOrNull, which treats null or whitespace-only input as absent.
 * trimNonEmpty trims each array entry and drops the absent ones. matchAndJoin trims its input,
 * matches it against a pattern from TextHelper and joins the captured prefix, body and suffix. It
 * returns null when the input is absent, when the whole string fails to match, or when the body or
 * suffix is empty.
 */
package app.config2;

import codec.StringCodec;
import app.lifecycle.TextHelper;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String matchAndJoin(String str) {
        String strTrimOrNull = trimOrNull(str);
        if (strTrimOrNull == null) {
            return null;
        }
        String strPattern;
        if (Integer.parseInt("0") != 0) {
            strPattern = TextHelper.decode(1, "");
        } else {
            int key = TextHelper.key();
            strPattern = TextHelper.decode(667, key * 5 % key == 0 ? "" : StringCodec.decode("", 54));
        }
        Matcher matcher = Integer.parseInt("0") != 0 ? null : Pattern.compile(strPattern).matcher(strTrimOrNull);
        matcher.find();
        // matches() tests the entire trimmed string, so input that only partly fits the pattern
        // returns null.
        if (!matcher.matches()) {
            return null;
        }
        // Group 1 is the prefix, group 2 the body and group 3 the suffix.
        String strGroup = matcher.group(1);
        String strPrefix;
        if (Integer.parseInt("0") != 0) {
            strPrefix = null;
        } else {
            strPrefix = strGroup;
            strGroup = matcher.group(2);
        }
        String strGroup3 = matcher.group(3);
        // Needs a non-empty body and a non-empty suffix; an absent prefix is replaced by a
        // TextHelper value below.
        if (strGroup != null && !strGroup.isEmpty() && strGroup3 != null) {
            if (!strGroup3.isEmpty()) {
                StringBuilder sb2 = new StringBuilder();
                if (strPrefix == null) {
                    int key = TextHelper.key();
                    strPrefix = TextHelper.decode(2891, key * 5 % key != 0 ? TextHelper.decode(62, "") : "");
                }
                sb2.append(strPrefix);
                sb2.append(strGroup);
                if (!strGroup3.isEmpty()) {
                    sb2.append("");
                    if (strGroup3.endsWith("")) {
                        sb2.append((CharSequence) strGroup3, 0, strGroup3.length() - 1);
                    } else {
                        sb2.append(strGroup3);
                    }
                }
                return sb2.toString();
            }
        }
        return null;
    }

    public static String[] trimNonEmpty(String[] strArr) {
        if (strArr == null) {
            return null;
        }
        // Keeps input order and skips null or blank entries, so [" a ", "  ", null] gives ["a"].
        ArrayList arrayList = new ArrayList();
        for (String strTrimOrNull : strArr) {
            String strTrimOrNull2 = trimOrNull(strTrimOrNull);
            if (strTrimOrNull2 != null) {
                arrayList.add(strTrimOrNull2);
            }
        }
        // An empty or all-blank array yields null rather than an empty array.
        if (arrayList.size() > 0) {
            return (String[]) arrayList.toArray(new String[arrayList.size()]);
        }
        return null;
    }

    public static String trimOrNull(String str) {
        if (str != null) {
            // String.trim strips characters up to U+0020 at both ends, so "  x " gives "x" and "
            // " gives null.
            String strTrim = str.trim();
            if (strTrim.length() > 0) {
                return strTrim;
            }
            return null;
        }
        return null;
    }
}
