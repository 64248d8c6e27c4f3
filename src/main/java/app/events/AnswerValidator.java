package app.events;

import rules.InputRules;

/** Checks typed answers against the characters their rule allows. */
public class AnswerValidator {

    public boolean isValid(String text, InputRules rule) {
        return text != null && rule.pattern.matcher(text).matches();
    }
}
