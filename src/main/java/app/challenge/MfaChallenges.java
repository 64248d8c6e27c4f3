package app.challenge;

import java.util.List;

import app.mfa.ChallengeData;
import com.google.gson.annotations.SerializedName;

/** Body of a 401 that asks for a second factor: the options the user may answer with. */
public class MfaChallenges {
    @SerializedName("ResponseCode")
    public String responseCode;

    @SerializedName("challenges")
    public List<ChallengeData> challenges;

    public Status getStatus() {
        return new Status();
    }

    public class Status {
        /** Nothing more is asked for. */
        public boolean isComplete() {
            return challenges == null || challenges.isEmpty();
        }
    }
}
