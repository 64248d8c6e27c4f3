/*
 * Holds one alert definition as Gson reads it from JSON, with keys such as AccountTypes,
 * Conditions and Subscriptions mapped onto fields. Read-only getters expose the values, and the
 * class has no setters.
 */
package alerts2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Alert {
    @SerializedName("AccountTypes")
    private List<String> accountTypes;

    @SerializedName("Conditions")
    private List<ConditionField> conditions;

    @SerializedName("Description")
    private String description;

    @SerializedName("Id")
    private String id;

    /**
     * Kept as a string, not a boolean, and converted only when isMandatory() is called.
     */
    @SerializedName("IsMandatory")
    private String isMandatory;

    @SerializedName("Name")
    private String name;

    @SerializedName("Subscriptions")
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

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; null, empty or any other
     * text such as "yes" gives false.
     */
    public boolean isMandatory() {
        return Boolean.parseBoolean(isMandatory);
    }
}
