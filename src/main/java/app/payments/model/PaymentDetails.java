/*
 * Holds one payment detail entry read from a JSON object and turns its raw text and body tokens
 * into display strings. The JSON constructor fills the fields, using keys produced at run time by
 * TextHelper.decode, then calls resolveAll. resolveAll uses the shared ResourceProvider to rewrite
 * summary from text and description from body. Each token is split into two parts that form a
 * formatted resource key, and the summary also goes through the static replacements map. Getters
 * and setters expose the text fields for callers that build an instance by hand.
 */
package app.payments.model;

import app.logging.Logger;
import app.strings.StringDecoder;
import app.template.ResourceProvider;
import app.lifecycle.TextHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetails {
    // Pattern -> resource key of its replacement in the resolved summary
    public static final Map<String, String> replacements = new HashMap<>();

    /**
     * Raw tokens read from JSON: body feeds resolveDescription and text feeds resolveSummary,
     * while description and summary hold the results.
     */
    public String body;
    public String text;

    public String title;
    public String subtitle;
    public String description;
    public String link;
    public String summary;


    /**
     * False unless the JSON holds the flag as true, or the type matches the value tested after
     * parsing.
     */
    public boolean enabled;
    public String type;

    public PaymentDetails() {
    }

    public PaymentDetails(JSONObject o) {
        // Any JSONException, such as a flag that is present but not convertible to a boolean, is
        // logged. Fields set before it keep their values, the rest stay null or false, and
        // resolveAll is skipped.
        try {
            int seed;
            // Each optional field follows one pattern: read the value when the has check passes,
            // otherwise leave it null.
            title = o.has(TextHelper.decode((seed = TextHelper.seed()) * 3 % seed == 0 ? "" : TextHelper.decode("", 120), 91))
                    ? o.getString(TextHelper.decode((seed = TextHelper.seed()) * 4 % seed == 0 ? "" : StringDecoder.decode(11, ""), 5)) : null;
            subtitle = o.has(TextHelper.decode((seed = TextHelper.seed()) * 4 % seed == 0 ? "" : TextHelper.decode("", 52), -83))
                    ? o.getString(TextHelper.decode((seed = TextHelper.seed()) * 4 % seed == 0 ? "" : StringDecoder.decode(6, ""), 4)) : null;

            description = o.has(TextHelper.decode((seed = TextHelper.seed()) * 2 % seed == 0 ? "" : TextHelper.decode("", 99), 3))
                    ? o.getString(TextHelper.decode((seed = TextHelper.seed()) * 2 % seed != 0 ? StringDecoder.decode(100, "") : "", 51)) : null;
            summary = o.has(TextHelper.decode((seed = TextHelper.seed()) * 4 % seed != 0 ? TextHelper.decode("", 42) : "", 115))
                    ? o.getString(TextHelper.decode((seed = TextHelper.seed()) * 4 % seed == 0 ? "" : TextHelper.decode("", 54), 97)) : null;

            enabled = o.has(TextHelper.decode((seed = TextHelper.seed()) * 4 % seed == 0 ? "" : TextHelper.decode("", 63), 6))
                    && o.getBoolean(TextHelper.decode((seed = TextHelper.seed()) * 2 % seed != 0 ? StringDecoder.decode(81, "") : "", 34));
            type = o.has(TextHelper.decode((seed = TextHelper.seed()) * 3 % seed == 0 ? "" : TextHelper.decode("", 117), 943))
                    ? o.getString(TextHelper.decode((seed = TextHelper.seed()) * 2 % seed != 0 ? TextHelper.decode("", 19) : "", 6)) : null;

            // A matching type forces enabled to true whatever the flag said.
            if (type != null && type.equals(TextHelper.decode((seed = TextHelper.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode(102, ""), 109))) {
                enabled = true;
            }

            link = o.has(TextHelper.decode((seed = TextHelper.seed()) * 3 % seed != 0 ? StringDecoder.decode(27, "") : "", 171))
                    ? o.getString(TextHelper.decode((seed = TextHelper.seed()) * 5 % seed != 0 ? TextHelper.decode("", 50) : "", 3)) : null;

            // optString falls back to the already parsed summary and description, so a missing key
            // copies those into text or body instead.
            text = o.optString(TextHelper.decode((seed = TextHelper.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode(58, ""), 3), summary);
            body = o.optString(TextHelper.decode((seed = TextHelper.seed()) * 3 % seed == 0 ? "" : StringDecoder.decode(83, ""), 180), description);

            resolveAll();

        } catch (JSONException e) {
            Logger.error(getClass().getSimpleName(), "", e);
        }
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getText() {
        return text;
    }


    public String getSummary() {
        return summary;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBody() {
        return body;
    }

    /**
     * Does nothing when no ResourceProvider instance exists; otherwise each non-null token is
     * resolved, body into description and text into summary.
     */
    public void resolveAll() {
        ResourceProvider provider = ResourceProvider.getInstance();
        if (provider != null) {

            if (body != null) resolveDescription(provider);
            if (text != null) resolveSummary(provider);

        }
    }

    /**
     * Rewrites summary from text only when text splits into exactly two parts; otherwise summary
     * keeps its JSON value. For example, a token with one separator gives parts [a, b], while no
     * separator or a second one gives one or three parts and the method returns without change.
     * split takes a regular expression and drops trailing empty strings, so a token ending in the
     * separator also yields one part.
     */
    public void resolveSummary(ResourceProvider provider) {

        String txt = getText();
        int step;
        int separatorKey;
        if (Integer.parseInt("0") != 0) {
            step = 8;
            separatorKey = 1;
        } else {
            step = 14;
            separatorKey = 6;
        }
        int seed;
        int divisor;
        int factor;
        if (step != 0) {
            seed = StringDecoder.seed();
            divisor = seed;
            factor = 4;
        } else {
            seed = 1;
            divisor = 1;
            factor = 1;
        }
        String[] txtParts = txt.split(StringDecoder.decode(separatorKey, seed * factor % divisor == 0 ? "" : TextHelper.decode("", 5))); //Token splitted

        if (txtParts.length == 2) {
            String path;
            int prefixSeed = StringDecoder.seed();
            // A first part equal to the decoded prefix is swapped for a decoded alias before the
            // key is built; any other first part is used unchanged.
            if (txtParts[0].equals(StringDecoder.decode(6, prefixSeed * 4 % prefixSeed == 0 ? "" : TextHelper.decode("", 103)))) {
                int aliasSeed;
                int aliasDivisor;
                int aliasKey;
                if (Integer.parseInt("0") != 0) {
                    aliasSeed = 1;
                    aliasDivisor = 1;
                    aliasKey = 1;
                } else {
                    aliasSeed = StringDecoder.seed();
                    aliasKey = 3;
                    aliasDivisor = aliasSeed;
                }
                path = StringDecoder.decode(aliasKey, aliasSeed * 4 % aliasDivisor != 0 ? StringDecoder.decode(22, "") : "");
            } else {
                path = txtParts[0];
            }
            int formatSeed = StringDecoder.seed();
            // A decoded format string joins the two parts into a resource key, and the string
            // looked up for it becomes path.
            path = provider.getStringResource(String.format(StringDecoder.decode(2295, formatSeed * 5 % formatSeed != 0 ? TextHelper.decode("", 113) : ""),
                    path,
                    txtParts[1]));
            if (Integer.parseInt("0") != 0) {
                path = null;
            }

            String summary = null;

            // With the single entry the static block registers, the loop runs once. Every regex
            // match of the pattern in path is replaced by the string looked up from its mapped
            // key, and that result is stored as summary.
            for (String key : replacements.keySet()) {
                String pattern;
                String replacement;
                if (Integer.parseInt("0") != 0) {
                    pattern = null;
                    replacement = null;
                } else {
                    pattern = key;
                    replacement = provider.getStringResource(replacements.get(pattern));
                }
                summary = path.replaceAll(pattern, replacement);
            }

            setSummary(summary);
        }


    }

    /**
     * Uses the same two-part split and prefix alias as resolveSummary, with its own separator,
     * prefix and format. The looked-up string replaces description directly, with no pattern
     * replacements. A token that does not split into two parts leaves description as parsed.
     */
    public void resolveDescription(ResourceProvider provider) {
        String body = getBody();
        int step;
        int separatorKey;
        if (Integer.parseInt("0") != 0) {
            step = 12;
            separatorKey = 1;
        } else {
            separatorKey = 2223;
            step = 4;
        }
        int seed;
        int divisor;
        int factor;
        if (step != 0) {
            seed = StringDecoder.seed();
            divisor = seed;
            factor = 2;
        } else {
            seed = 1;
            divisor = 1;
            factor = 1;
        }
        String[] txtParts = body.split(StringDecoder.decode(separatorKey, seed * factor % divisor == 0 ? "" : StringDecoder.decode(82, ""))); //Token splitted

        if (txtParts.length == 2) {
            String path;
            int prefixSeed = StringDecoder.seed();
            if (txtParts[0].equals(StringDecoder.decode(1403, prefixSeed * 3 % prefixSeed != 0 ? TextHelper.decode("", 11) : ""))) {
                int aliasSeed;
                int aliasDivisor;
                int aliasKey;
                if (Integer.parseInt("0") != 0) {
                    aliasSeed = 1;
                    aliasDivisor = 1;
                    aliasKey = 1;
                } else {
                    aliasSeed = StringDecoder.seed();
                    aliasKey = 30;
                    aliasDivisor = aliasSeed;
                }
                path = StringDecoder.decode(aliasKey, aliasSeed * 4 % aliasDivisor == 0 ? "" : StringDecoder.decode(21, ""));
            } else {
                path = txtParts[0];
            }
            int formatSeed = StringDecoder.seed();
            setDescription(provider.getStringResource(String.format(StringDecoder.decode(1071, formatSeed * 4 % formatSeed != 0 ? TextHelper.decode("", 9) : ""), path, txtParts[1])));
        }
    }

    static {
        // Registers one pattern with the resource key of its replacement, both decoded when the
        // class loads, before any instance resolves a summary.
        int seed;
        replacements.put(TextHelper.decode((seed = TextHelper.seed()) * 2 % seed == 0 ? "" : TextHelper.decode("", 17), 4),
                TextHelper.decode((seed = TextHelper.seed()) * 2 % seed == 0 ? "" : TextHelper.decode("", 52), 3));
    }
}
