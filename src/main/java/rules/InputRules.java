package rules;

import java.util.regex.Pattern;

/** Characters an input may hold. */
public enum InputRules {
    CHALLENGE_ANSWER("[\\p{Alnum} .,'@#&/()?!:_+-]*"),
    NOTE_RULE("[\\p{Alnum} .,'@#&/()?!:_+$%-]*");

    public final Pattern pattern;

    InputRules(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
