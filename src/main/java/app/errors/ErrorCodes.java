package app.errors;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Response codes of system failures, shown with the generic error text rather than as they come. */
public final class ErrorCodes {

    public static final Set<String> CODES = new HashSet<>(Arrays.asList(
            "ServerError", "BadRequest", "NotFound", "MethodNotAllowed", "InvalidSession"));

    private ErrorCodes() {
    }

    public static boolean contains(String code) {
        return code != null && CODES.contains(code);
    }
}
