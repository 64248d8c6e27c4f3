package app.mfa;

/** One second-factor option the server offers: an OTP target (SMS/e-mail), or a security question. */
public class ChallengeData {

    /** Argument key the challenge screen reads it under. */
    public static final String KEY_CHALLENGE_DATA = "ChallengeData";

    public String id;

    public String type;

    public String value;

    public String question;

    public String label;

    public String message;

    public String defaultInstructions;

    public String challengeDescription;
}
