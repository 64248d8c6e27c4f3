package alerts2;

import java.util.List;

import z1.Alias;

public class Alert {
    @Alias("AccountTypes")
    private List<String> accountTypes;

    @Alias("Conditions")
    private List<ConditionField> conditions;

    @Alias("Description")
    private String description;

    @Alias("Id")
    private String id;

    @Alias("IsMandatory")
    private String isMandatory;

    @Alias("Name")
    private String name;

    @Alias("Subscriptions")
    private List<Subscription> subscriptions;

    public List<String> getAccountTypes() {
        return accountTypes;
    }

    public List<ConditionField> getConditions() {
        return conditions;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public boolean isMandatory() {
        return Boolean.parseBoolean(isMandatory);
    }
}
