/*
 * Wraps Collections.singleton, giving an unmodifiable one-element set that may hold null.
 */
package app.util2;

import runtime.Checks;

import java.util.Collections;
import java.util.Set;

public class SetsKt {

    public static final <T> Set<T> setOf(T element) {
        Set<T> singleton = Collections.singleton(element);
        Checks.checkExpression(singleton, "singleton(element)");
        return singleton;
    }
}
