package login;

/** Argument keys of the MFA screens. */
public final class ChallengeKeys {
    public static final String CHALLENGE_ENABLED = "challengeEnabled";
    /** The user is already signed in (step-up) rather than signing in. */
    public static final String AUTHENTICATED = "authenticated";
    /** MfaSecurityCodeFragment reads under this key what the approach screen puts as AUTHENTICATED. */
    public static final String AUTO_SUBMIT = AUTHENTICATED;

    private ChallengeKeys() {
    }
}
