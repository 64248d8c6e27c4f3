/*
 * A Resources subclass whose getString expands placeholders in the returned text. Each regex match
 * of pattern is turned into a key by the resolver, mapped to another string resource and spliced
 * in.
 */
package app.crypto;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.logging.StringIds;

public class PatternResources extends Resources {
    /**
     * Read with super.getString, so the stored pattern text is taken without substitution.
     */
    public String pattern = super.getString(StringIds.FooterText);

    public interface Resolver {
        String extractKey(Matcher m);

        int lookupId(String key);
    }

    public Resolver resolver;

    public PatternResources(AssetManager assets, DisplayMetrics metrics,
                            Configuration config) {
        super(assets, metrics, config);
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setResolver(Resolver resolver) {
        this.resolver = resolver;
    }

    public String replaceMatches(String input) {
        String lookupText = pattern;
        // Without a resolver or a pattern, the input is returned unchanged.
        if (resolver != null && lookupText != null) {
            Pattern p = Pattern.compile(lookupText);
            Matcher m = p.matcher(input);
            while (m.find()) {
                String key = resolver.extractKey(m);
                if (key != null) {
                    int id = resolver.lookupId(key);
                    // A null key or an id of 0 leaves the match in place, and the search moves on.
                    if (id != 0) {
                        String replacement = super.getString(id);
                        if (replacement != null) {
                            String s2 = input.substring(0, m.start()) + replacement + input.substring(m.end());
                            // Matching restarts from the beginning of the new text, so substituted
                            // text is scanned again; e.g. if a match yields a key that lookupId
                            // maps to a string reading World, that match is replaced by World.
                            m.reset(s2);
                            input = s2;
                        }
                    }
                }
            }
        }

        return input;
    }

    @Override
    public String getString(int id) {
        String string = super.getString(id);
        return replaceMatches(string);
    }
}
