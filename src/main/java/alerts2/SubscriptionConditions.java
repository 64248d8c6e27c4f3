package alerts2;

import z1.Alias;

public class SubscriptionConditions implements Cloneable {

    @Alias("account")
    private String account;

    @Alias("schedule")
    private String schedule;

    @Alias("threshold")
    private String threshold;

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
