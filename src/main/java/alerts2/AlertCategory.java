package alerts2;

import java.util.List;

import z1.Alias;

public class AlertCategory {

    @Alias("Alerts")
    private List<Alert> alerts;

    @Alias("Description")
    private String description;

    @Alias("Name")
    private String name;

    public List<Alert> getAlerts() {
        return alerts;
    }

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
