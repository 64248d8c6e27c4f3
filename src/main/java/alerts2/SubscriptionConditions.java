/*
 * Holds the account, schedule and threshold strings of a subscription, read under lowercase JSON
 * keys. Account and threshold have setters; schedule can only be read.
 */
package alerts2;

import com.google.gson.annotations.SerializedName;

public class SubscriptionConditions implements Cloneable {

    @SerializedName("account")
    private String account;

    @SerializedName("schedule")
    private String schedule;

    @SerializedName("threshold")
    private String threshold;

    /**
     * A shallow copy is enough because all three fields are immutable strings, so either copy can
     * be edited without touching the other.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String getAccount() {
        return account;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }
}
