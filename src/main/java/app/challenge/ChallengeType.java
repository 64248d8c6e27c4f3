package app.challenge;

/** Kinds of second factor, by the code the server sends. */
public enum ChallengeType {
    DIGITAL_SIGNATURE("DigitalSignature"),
    DEVICE_TOKEN_A("DeviceTokenA"),
    DEVICE_TOKEN_B("DeviceTokenB"),
    OTP("OTP"),
    CHALLENGE_RESPONSE("ChallengeResponse"),
    SMS("sms"),
    EMAIL("email");

    private final String description;

    ChallengeType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static ChallengeType findByDescription(String description) {
        for (ChallengeType type : values()) {
            if (type.description.equalsIgnoreCase(description)) {
                return type;
            }
        }
        return null;
    }
}
