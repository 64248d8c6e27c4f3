package app.errors;

// Thrown by an AccountAware's setAccount when the chosen account can't be used there (e.g. the same account on both sides)
public class AccountException extends RuntimeException {
}
