/*
 * Groups alerts under a named category as read from JSON, and counts the subscriptions its alerts
 * carry.
 */
package alerts2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AlertCategory {

    @SerializedName("Alerts")
    private List<Alert> alerts;

    @SerializedName("Description")
    private String description;

    @SerializedName("Name")
    private String name;

    public List<Alert> getAlerts() {
        return alerts;
    }

    /**
     * Adds each alert's subscription count when the alert is mandatory or has any subscriptions. A
     * mandatory alert with 0 subscriptions adds 0 and one with 3 adds 3, so the total equals the
     * sum of all list sizes. The alerts list and every subscriptions list must be non-null.
     */
    public int getAlertsSet() {
        int count = 0;
        for (Alert alert : alerts) {
            if (alert.isMandatory() || alert.getSubscriptions().size() > 0) {
                count += alert.getSubscriptions().size();
            }
        }
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
