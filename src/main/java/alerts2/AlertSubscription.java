package alerts2;

import z1.Alias;

public class AlertSubscription {

    @Alias("Id")
    private int id;

    @Alias("Name")
    private String name;

    @Alias("Type")
    private String type;

    @Alias("Enabled")
    private boolean enabled;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
