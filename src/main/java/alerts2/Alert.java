package alerts2;

import java.util.List;

import z1.OTml;

public class Alert {
    @OTml("AccountTypes")
    private List<String> accountTypes;

    @OTml("Conditions")
    private List<ConditionField> conditions;

    @OTml("Description")
    private String description;

    @OTml("Id")
    private String id;

    @OTml("IsMandatory")
    private String isMandatory;

    @OTml("Name")
    private String name;

    @OTml("Subscriptions")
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
