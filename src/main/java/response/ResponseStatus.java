package response;

// The ResponseCode of a v1 transfer response (TransferConfirmation2)
public enum ResponseStatus {
    SUCCESS("Success"),
    CHALLENGE_REQUIRED("ChallengeRequired"),
    ERROR("Error"),
    WRONG_ANSWER("WrongAnswer");

    private final String description;

    ResponseStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static ResponseStatus findByDescription(String description) {
        for (ResponseStatus status : values()) {
            if (status.description.equals(description)) {
                return status;
            }
        }
        return null;
    }
}
